// Stand-in for the video stream client (com.intellect.farm.StreamClient): a small working replacement; only the members the app calls.
package com.intellect.farm;

import android.view.Surface;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Client of a video stream server, reached by no network: login succeeds for a non-empty user
 * name and password; a video starts when logged in and its node is online (every node is, unless
 * setNodeOnline marked it offline), and runs until stopVideo. It draws no frames, so the surface
 * is not used.
 */
public class StreamClient {

    private static final Set<Integer> OFFLINE_NODES = new HashSet<>();
    /** Streams started and not yet stopped, of all clients. */
    private static final AtomicInteger OPEN_STREAMS = new AtomicInteger();

    private volatile boolean loggedIn;
    private int streams;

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

    /** Stand-in only: how many streams, of all clients, were started and not stopped. */
    public static int openStreams() {
        return OPEN_STREAMS.get();
    }

    public boolean login(String username, String password) {
        loggedIn = username != null && !username.isEmpty() && password != null && !password.isEmpty();
        return loggedIn;
    }

    public boolean startVideo(int nodeId, Surface surface) {
        synchronized (OFFLINE_NODES) {
            if (!loggedIn || OFFLINE_NODES.contains(nodeId)) {
                return false;
            }
            streams++;
            OPEN_STREAMS.incrementAndGet();
            return true;
        }
    }

    /** Stops the client's streams. */
    public void stopVideo() {
        synchronized (OFFLINE_NODES) {
            OPEN_STREAMS.addAndGet(-streams);
            streams = 0;
        }
    }

    public void logout() {
        loggedIn = false;
    }
}
