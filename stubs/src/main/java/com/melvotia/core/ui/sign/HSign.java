// Stand-in for the maker's core library (HSign): a sign the player writes on.
package com.melvotia.core.ui.sign;

import java.util.function.Consumer;

import org.bukkit.entity.Player;

public class HSign {
    private final String[] lines;
    private Consumer<String[]> complete = lines -> {
    };

    public HSign(String... lines) {
        this.lines = lines;
    }

    public void open(Player player) {
        player.openSign(lines, written -> complete.accept(written));
    }

    public void onComplete(Consumer<String[]> complete) {
        this.complete = complete;
    }
}
