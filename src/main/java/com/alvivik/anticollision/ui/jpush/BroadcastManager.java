/*
 * Wraps LocalBroadcastManager in a lazily built singleton and keeps at most one receiver per
 * action string in a map, so register and unregister work by action name alone.
 */
package com.alvivik.anticollision.ui.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app broadcasts by action name, one receiver per action.
 */
public class BroadcastManager {

    private static BroadcastManager instance;

    private final LocalBroadcastManager localBroadcastManager;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastManager(Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            // Stores the application context rather than the caller's context, so the singleton
            // does not hold on to an activity.
            instance = new BroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A receiver registered before under the same action is replaced.
     */
    public void register(String action, BroadcastReceiver receiver) {
        // Unregistering first stops the old receiver from still getting the action after the map
        // drops it.
        unregister(action);
        receivers.put(action, receiver);
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void unregister(String action) {
        BroadcastReceiver receiver = receivers.remove(action);
        // An action with no stored receiver is ignored.
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    public void sendBroadcast(String action) {
        // The intent carries only the action and no extras.
        localBroadcastManager.sendBroadcast(new Intent(action));
    }
}
