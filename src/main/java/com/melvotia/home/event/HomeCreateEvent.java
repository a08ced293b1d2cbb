/*
 * Carries a player UUID and the Home being created to listeners, which may cancel it; Bukkit finds
 * listeners through the static handler list.
 */
package com.melvotia.home.event;

import com.melvotia.home.home.Home;

import java.util.UUID;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class HomeCreateEvent extends Event implements Cancellable {

    /**
     * One list shared by every instance; both getHandlerList and getHandlers return it, as Bukkit
     * requires.
     */
    private static final HandlerList handlers = new HandlerList();

    private final UUID player;
    private final Home home;
    /**
     * Starts false; listeners set it, and the caller that fired the event reads it back.
     */
    private boolean cancelled;

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public HomeCreateEvent(UUID player, Home home) {
        this.player = player;
        this.home = home;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public UUID getPlayer() {
        return player;
    }

    public Home getHome() {
        return home;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
