// Stand-in for the video stream client (com.intellect.farm.StreamClient): a small working replacement; only the members the app calls.
package com.intellect.farm;

import android.view.Surface;

import java.util.HashSet;
import java.util.Set;

/**
 * Client of a video stream server, reached by no network: login succeeds for a non-empty user
 * name and password; a video starts when logged in and its node is online (every node is, unless
 * setNodeOnline marked it offline). It draws no frames, so the surface is not used.
 */
public class StreamClient {

    private static final Set<Integer> OFFLINE_NODES = new HashSet<>();

    private volatile boolean loggedIn;

    /** Stand-in only: marks a node offline (false) or online again (true). */
    public static void setNodeOnline(int nodeId, boolean online) {
        synchronized (OFFLINE_NODES) {
            if (online) {
                OFFLINE_NODES.remove(nodeId);
            } else {
                OFFLINE_NODES.add(nodeId);
            }
        }
    }

    public boolean login(String username, String password) {
        loggedIn = username != null && !username.isEmpty() && password != null && !password.isEmpty();
        return loggedIn;
    }

    public boolean startVideo(int nodeId, Surface surface) {
        synchronized (OFFLINE_NODES) {
            return loggedIn && !OFFLINE_NODES.contains(nodeId);
        }
    }

    public void stopVideo() {
    }

    public void logout() {
        loggedIn = false;
    }
}
