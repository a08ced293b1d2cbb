// Stand-in for the maker's core library (HCommandExecutor): a command with a permission
// (null for none) and aliases.
package com.melvotia.core.command;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class HCommandExecutor extends Command {
    private final String permission;

    public HCommandExecutor(String command, String permission, String... aliases) {
        super(command, Arrays.asList(aliases));
        this.permission = permission;
    }

    /** Names a sub-command for tab completion, which the stand-in host does not offer. */
    public void subCommand(String name) {
    }

    public abstract void onCommand(CommandSender sender, String[] args);

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (permission == null || sender.hasPermission(permission))
            onCommand(sender, args);
        return true;
    }
}
