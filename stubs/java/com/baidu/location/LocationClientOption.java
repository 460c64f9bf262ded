// Stand-in for the Baidu location SDK (com.baidu.location): a small working replacement on Android's LocationManager and Geocoder; only the members the app calls.
package com.baidu.location;

/** Settings of a LocationClient. */
public class LocationClientOption {

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean needAddress;
    boolean openGps = true;

    /** Which providers are used: GPS and network, network only, or GPS only. */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /** Interval between fixes in ms; below 1000 only one fix is given after start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether each fix gets its address (looked up with Android's Geocoder). */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** false keeps GPS off whatever the mode. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Accepted and ignored: coordinates are given as Android reports them. */
    public void setCoorType(String coorType) {
    }
}
