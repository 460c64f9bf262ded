/*
 * Declares a broadcast receiver whose onReceive takes no action on the delivered context or
 * intent.
 */
package com.alvivik.anticollision.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EzvizBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
