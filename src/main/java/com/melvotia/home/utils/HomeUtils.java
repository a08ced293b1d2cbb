/*
 * Helpers shared by the menus and commands. They turn colour codes into server codes, read
 * per-group settings from HomeConfiguration.CONFIG based on the player's permissions, and write a
 * Location as comma-separated text and parse it back. They also build an HItemStack or GuiItem
 * from a path in a .gui configuration.
 */
package com.melvotia.home.utils;

import com.melvotia.core.item.HItemStack;
import com.melvotia.home.configuration.HomeConfiguration;
import com.melvotia.home.gui.GuiItem;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class HomeUtils {

    /**
     * Turns '&' colour and format codes into the server's '§' codes.
     */
    public static String colored(String text) {
        // Only the listed codes change: "&aHi&l!" becomes "§aHi§l!", while "&zHi" stays as it is
        // because z is not in the character class.
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    public static long getTeleportTime(Player player) {
        return getGroupValue(player, "teleport-time").longValue();
    }

    public static long getMaxHome(Player player) {
        return getGroupValue(player, "max-home").longValue();
    }

    public static double getSethomeMoney(Player player) {
        return getGroupValue(player, "sethome-money").doubleValue();
    }

    /**
     * Reads a value of the first group in settings.groups whose permission home.group.<name> the
     * player has, else of the default group.
     */
    private static Number getGroupValue(Player player, String key) {
        Map<String, Object> groups = HomeConfiguration.CONFIG.get("settings.groups");
        // Group names are checked in the order the configuration map returns them, and the first
        // one the player holds wins, so a player with two group permissions gets the one listed
        // earlier.
        String group = groups.keySet().stream()
                .filter(name -> player.hasPermission("home.group." + name))
                .findFirst().orElse("default");
        // The stored value comes back as a Number, so the callers above can read it as long or
        // double whatever numeric type the YAML holds.
        return HomeConfiguration.CONFIG.get("settings.groups." + group + "." + key);
    }

    /**
     * Writes world, x, y, z, yaw and pitch, which getLocationFromString reads back.
     */
    public static String getStringFromLocation(Location location) {
        // A player at world 5, 64, 7 facing yaw 0 and pitch 0 becomes
        // "world,5.0,64.0,7.0,0.0,0.0".
        return location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ()
                + "," + location.getYaw() + "," + location.getPitch();
    }

    public static Location getLocationFromString(String text) {
        // Expects the six fields in getStringFromLocation's order; Bukkit.getWorld gives null for
        // a world name that is not loaded, so the Location can come back without a world.
        String[] parts = text.split(",");
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
    }

    /**
     * Builds the item at path from its material, name and lore.
     */
    public static HItemStack getStackFromYaml(HomeConfiguration configuration, String path) {
        List<String> lore = configuration.get(path + ".lore");
        // Material.valueOf needs the enum constant's exact name, such as STONE, and throws
        // IllegalArgumentException for anything else.
        return new HItemStack(Material.valueOf(configuration.get(path + ".material")))
                .name(colored(configuration.get(path + ".name")))
                .lores(lore.stream().map(HomeUtils::colored).collect(Collectors.toList()));
    }

    public static GuiItem getGuiItemFromYaml(HomeConfiguration configuration, String path) {
        return new GuiItem(configuration.get(path + ".slot"), getStackFromYaml(configuration, path));
    }

    public static List<String> replaceList(List<String> list, String target, String replacement) {
        // String.replace is literal and changes every occurrence in each line, so a placeholder
        // such as %name% needs no regex escaping.
        return list.stream().map(line -> line.replace(target, replacement)).collect(Collectors.toList());
    }
}
