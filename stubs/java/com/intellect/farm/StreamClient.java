// Stand-in for the video stream client (com.intellect.farm.StreamClient): a small working replacement; only the members the app calls.
package com.intellect.farm;

import android.view.Surface;

/**
 * Client of a video stream server, reached by no network: login succeeds for a non-empty user
 * name and password; a video starts when logged in and given a surface (no frames are drawn).
 */
public class StreamClient {

    private volatile boolean loggedIn;

    public boolean login(String username, String password) {
        loggedIn = username != null && !username.isEmpty() && password != null && !password.isEmpty();
        return loggedIn;
    }

    public boolean startVideo(int nodeId, Surface surface) {
        return loggedIn && surface != null;
    }

    public void stopVideo() {
    }

    public void logout() {
        loggedIn = false;
    }
}
