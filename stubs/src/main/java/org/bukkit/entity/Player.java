// Stand-in for the Bukkit API's Player: an online player of the stand-in Server who prints
// what he is shown.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final PrintStream out;
    private Location location;
    private boolean op;
    private Inventory openInventory;
    private Consumer<String[]> openSign;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        // the offline-mode UUID, so the same name finds the same record after a restart
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.out = out;
    }

    private void show(String text) {
        out.println("[" + name + "] " + text);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    /** Walks there, unlike teleport, which the player is shown. */
    public void setLocation(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        show("teleported to " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ());
        return true;
    }

    @Override
    public void sendMessage(String message) {
        show("message: " + message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** No permission plug-in runs here: as for a permission nobody set, ops have it. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + title + " | " + subtitle);
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openSign = null;
        openInventory = inventory;
        show("opened " + inventory);
    }

    public void closeInventory() {
        openInventory = null;
        show("closed");
    }

    /** Shows a sign to write on; finishSign hands the written lines to onDone. */
    public void openSign(String[] lines, Consumer<String[]> onDone) {
        openInventory = null;
        openSign = onDone;
        show("sign: " + String.join("|", lines));
    }

    public void finishSign(String[] lines) {
        Consumer<String[]> onDone = openSign;
        openSign = null;
        if (onDone != null)
            onDone.accept(lines);
    }
}
