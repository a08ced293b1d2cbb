/*
 * Shows a player an editable sign whose starting text comes from the configuration, then passes
 * the typed lines and that player to the subclass's onComplete.
 */
package com.melvotia.home.gui;

import com.melvotia.core.HCore;
import com.melvotia.core.ui.sign.HSign;
import com.melvotia.home.configuration.HomeConfiguration;

import java.util.List;

import javax.annotation.Nonnull;

import org.bukkit.Material;
import org.bukkit.entity.Player;

@SuppressWarnings("ALL")
public abstract class SignGUI {

    protected HomeConfiguration configuration;
    protected HSign hSign;
    protected int inputLine;

    public SignGUI(@Nonnull HomeConfiguration configuration) {
        this.configuration = configuration;
        // Index into the completed lines that subclasses read as the player's typed input.
        this.inputLine = configuration.get("input-line");
        this.hSign = HCore.createSign(
                Material.valueOf("LEGACY_SIGN"),
                configuration.get("lines", List.class).toArray(new String[0])
        );
    }

    public void open(Player player) {
        hSign.open(player);
        // The callback captures the player so onComplete knows who filled in the sign.
        hSign.onComplete(strings -> onComplete(player, strings));
    }

    protected abstract void onComplete(Player player, String[] lines);
}
