// Stand-in for the maker's core library (HYaml): a YAML file of the plug-in, copied from the
// jar's resource when missing.
package com.melvotia.core.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class HYaml {
    private final File file;
    private YamlConfiguration configuration;

    private HYaml(File file) {
        this.file = file;
        this.configuration = YamlConfiguration.loadConfiguration(file);
    }

    public static HYaml create(Plugin plugin, String path, String resourcePath) {
        File file = new File(plugin.getDataFolder(), path);
        if (!file.exists()) {
            try (InputStream resource = plugin.getClass().getClassLoader().getResourceAsStream(resourcePath)) {
                createFile(file.getPath());
                Files.copy(resource, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return new HYaml(file);
    }

    public static File createFile(String path) {
        File file = new File(path);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String path) {
        return (T) configuration.get(path);
    }

    public void set(String path, Object value) {
        configuration.set(path, value);
    }

    public void save() {
        try {
            configuration.save(file);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void reload() {
        configuration = YamlConfiguration.loadConfiguration(file);
    }

    public void delete() {
        file.delete();
    }
}
