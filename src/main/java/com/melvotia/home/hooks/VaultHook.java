package com.melvotia.home.hooks;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;

/**
 * Vault's economy, taken from the server's services manager.
 */
public class VaultHook {
    public static Economy ECONOMY;

    public static void initialize() {
        ECONOMY = Bukkit.getServicesManager().load(Economy.class);
    }
}
