/*
 * Reports whether the active network is connected, using the application context's
 * ConnectivityManager; a missing manager and a missing active network both count as unavailable.
 */
package com.alvivik.anticollision.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvivik.anticollision.AntiCollisionApplication;

public class NetUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AntiCollisionApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
