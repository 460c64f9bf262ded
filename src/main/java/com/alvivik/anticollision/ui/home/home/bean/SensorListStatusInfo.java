/*
 * Carries a response made of a sensor list, an overall status, and a list of video monitors, each
 * exposed through plain getters and setters.
 */
package com.alvivik.anticollision.ui.home.home.bean;

import com.alvivik.anticollision.base.BaseBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;

import java.util.List;

public class SensorListStatusInfo extends BaseBean {

    private List<SensorInfo> sensorList;

    private StatusInfo status;

    private List<SingleMonitorBean> videoList;

    public List<SensorInfo> getSensorList() {
        return sensorList;
    }

    public void setSensorList(List<SensorInfo> sensorList) {
        this.sensorList = sensorList;
    }

    public StatusInfo getStatus() {
        return status;
    }

    public void setStatus(StatusInfo status) {
        this.status = status;
    }

    public List<SingleMonitorBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<SingleMonitorBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * Always returns null, so callers of getObjectName get no name for this bean.
     */
    @Override
    public String getObjectName() {
        return null;
    }
}
