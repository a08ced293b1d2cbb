/*
 * Listener that registers no handlers; it only passes the plugin to HListenerAdapter.
 */
package com.melvotia.home.listeners;

import com.melvotia.core.listener.HListenerAdapter;
import com.melvotia.home.HomePlugin;

public class HClaimsProtectListeners extends HListenerAdapter {

    public HClaimsProtectListeners(HomePlugin plugin) {
        super(plugin);
    }

}
