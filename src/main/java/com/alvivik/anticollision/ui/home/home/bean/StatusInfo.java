/*
 * Five read-only int counters: online, offline, crash, low battery and video. Any counter that is
 * never set reads as 0.
 */
package com.alvivik.anticollision.ui.home.home.bean;

import java.io.Serializable;

public class StatusInfo implements Serializable {
    private int onlineCount;
    private int offlineCount;
    private int crashCount;
    private int lowBatteryCount;
    private int videoCount;

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getOfflineCount() {
        return offlineCount;
    }

    public int getCrashCount() {
        return crashCount;
    }

    public int getLowBatteryCount() {
        return lowBatteryCount;
    }

    public int getVideoCount() {
        return videoCount;
    }
}
