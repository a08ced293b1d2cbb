// Stand-in for the Bukkit API's JavaPlugin: the stand-in Server loads one.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private static JavaPlugin loaded;

    private PluginDescriptionFile description;
    private File dataFolder;
    private boolean enabled;

    /** The host's one plug-in, which every class on its class path belongs to. */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        return loaded;
    }

    public void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
        loaded = this;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Public here; Bukkit's is protected and the plugin loader calls it.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled)
            return;
        this.enabled = enabled;
        if (enabled)
            onEnable();
        else
            onDisable();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public Logger getLogger() {
        // A plain named logger, without the name prefix Bukkit's PluginLogger adds.
        return Logger.getLogger(description.getName());
    }
}
