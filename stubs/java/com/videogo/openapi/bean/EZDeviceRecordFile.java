// Stand-in for the EZVIZ video SDK (com.videogo): a small working replacement of a video device SDK; only the members the app calls.
package com.videogo.openapi.bean;

import java.util.Calendar;

/** One recording kept on a device: its start and stop time. */
public class EZDeviceRecordFile {

    private Calendar startTime;
    private Calendar stopTime;

    public EZDeviceRecordFile() {
    }

    public EZDeviceRecordFile(Calendar startTime, Calendar stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }
}
