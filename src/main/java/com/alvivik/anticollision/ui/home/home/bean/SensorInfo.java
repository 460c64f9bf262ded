/*
 * Sensor data for a map marker: device id, zh, model, status text, crash count, bdlat and bdlng.
 * All of these are strings except crashCount, which is an int.
 */
package com.alvivik.anticollision.ui.home.home.bean;

import com.alvivik.anticollision.ui.home.home.clusterutil.MarkerStatusBean;

public class SensorInfo extends MarkerStatusBean {
    private String deviceId;
    private String zh;
    private String model;
    private String status;
    /**
     * crashCount reads 0 when it is never set.
     */
    private int crashCount;
    private String bdlat;
    private String bdlng;

    public String getDeviceId() {
        return deviceId;
    }

    public String getZh() {
        return zh;
    }

    public String getModel() {
        return model;
    }

    public String getStatus() {
        return status;
    }

    public int getCrashCount() {
        return crashCount;
    }

    public String getBdlat() {
        return bdlat;
    }

    public String getBdlng() {
        return bdlng;
    }
}
