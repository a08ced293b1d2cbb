// Stand-in for Vault's Economy: the two members the plug-in calls. The stand-in Server registers
// an economy that holds a balance per player.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
    double getBalance(Player player);

    void withdrawPlayer(Player player, double amount);
}
