/*
 * Wraps each plugin YAML file in a HomeConfiguration and keeps them in a static map keyed by file
 * path. initialize loads a fixed list of files, then sets CONFIG to config.yml and LANG to the
 * file under langs/ named by settings.language-yaml, so the value "tr.yml" selects langs/tr.yml.
 * The find methods wrap values in Optional, and the get methods return them directly.
 */
package com.melvotia.home.configuration;

import com.melvotia.core.utils.HYaml;
import com.melvotia.home.HomePlugin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class HomeConfiguration {
    public static HomeConfiguration CONFIG, LANG;

    private static final Map<String, HomeConfiguration> configurations = new HashMap<>();

    private final HYaml yaml;

    public static void initialize(HomePlugin plugin) {
        Arrays.asList(
                "config.yml",
                "langs/en.yml",
                "langs/tr.yml",
                "guis/main.gui",
                "guis/home_settings.gui",
                "guis/home_rename.gui",
                "guis/home_list.gui",
                "guis/home_create.gui"
        ).forEach(path -> configurations.put(path, new HomeConfiguration(HYaml.create(plugin, path, path))));

        CONFIG = configurations.get("config.yml");
        // A value naming a file outside the loaded list leaves LANG null.
        LANG = configurations.get("langs/" + CONFIG.get("settings.language-yaml"));
    }

    public static Map<String, HomeConfiguration> getConfigurations() {
        return configurations;
    }

    public static Optional<HomeConfiguration> findByPath(String path) {
        return Optional.ofNullable(configurations.get(path));
    }

    public static HomeConfiguration getByPath(String path) {
        return findByPath(path).orElseThrow(() -> new NullPointerException("claim configuration couldn't for path: " + path));
    }

    public HomeConfiguration(HYaml yaml) {
        this.yaml = yaml;
    }

    public HYaml getYaml() {
        return yaml;
    }

    public void save() {
        yaml.save();
    }

    public void reload() {
        yaml.reload();
    }

    public void delete() {
        yaml.delete();
    }

    public <T> Optional<T> find(String path) {
        return Optional.ofNullable(yaml.get(path));
    }

    /**
     * The default is used only when the stored value is null; because the cast is unchecked, a
     * wrong type fails later, where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T> Optional<T> find(String path, T tDefault) {
        Object object = yaml.get(path);
        return Optional.ofNullable(object != null ? (T) object : tDefault);
    }

    /**
     * clazz.cast throws ClassCastException right away on a wrong type and passes null through, so
     * a missing path gives an empty Optional.
     */
    public <T> Optional<T> find(String path, Class<T> clazz) {
        return Optional.ofNullable(clazz.cast(yaml.get(path)));
    }

    /**
     * Checks the type the same way, but a missing path gives the default.
     */
    public <T> Optional<T> find(String path, T tDefault, Class<T> clazz) {
        Object object = yaml.get(path);
        return Optional.ofNullable(object != null ? clazz.cast(yaml.get(path)) : tDefault);
    }

    /**
     * The cast is unchecked, so a mismatch shows up as ClassCastException at the caller's
     * assignment; for example, database.auth.port is read this way as an int.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String path) {
        return (T) yaml.get(path);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String path, T tDefault) {
        Object object = yaml.get(path);
        return object != null ? (T) object : tDefault;
    }

    public <T> T get(String path, Class<T> clazz) {
        return clazz.cast(yaml.get(path));
    }

    public <T> T get(String path, T tDefault, Class<T> clazz) {
        Object object = yaml.get(path);
        return object != null ? clazz.cast(yaml.get(path)) : tDefault;
    }

    public void set(String path, Object value) {
        yaml.set(path, value);
    }
}
