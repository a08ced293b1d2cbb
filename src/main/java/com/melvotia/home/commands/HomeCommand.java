/*
 * Handles the home command: with no arguments a player gets the main menu, and an operator can
 * reload every configuration with the reload argument.
 */
package com.melvotia.home.commands;

import com.melvotia.core.command.HCommandExecutor;
import com.melvotia.home.HomeDataHandler;
import com.melvotia.home.configuration.HomeConfiguration;
import com.melvotia.home.gui.guis.MainUI;

import javax.annotation.Nonnull;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HomeCommand extends HCommandExecutor {

    public HomeCommand(String command, String... aliases) {
        super(command, null, aliases);
        super.subCommand("reload");
    }

    @Override
    public void onCommand(@Nonnull CommandSender sender, @Nonnull String[] args) {
        if (args.length == 0) {
            if (sender instanceof Player player) {
                // Nothing opens for a console sender or for a player without loaded data.
                HomeDataHandler.findPlayerData(player.getUniqueId()).ifPresent(data -> new MainUI(data).open(player));
            }
        } else if (args.length == 1 && args[0].equals("reload") && sender.isOp()) {
            // Reloads each file in place; CONFIG and LANG keep the same objects, so the language
            // file is not chosen again.
            HomeConfiguration.getConfigurations().values().forEach(HomeConfiguration::reload);
            sender.sendMessage("§aHome system reloaded.");
        }
    }
}
