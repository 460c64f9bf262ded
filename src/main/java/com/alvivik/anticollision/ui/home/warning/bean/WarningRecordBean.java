/*
 * Read-only warning record: sensor and project references, alarm type, content, creation and
 * completion times, one SingleMonitorBean video and three PicBean lists. Getters return the stored
 * references, so a caller editing a returned list edits this record.
 */
package com.alvivik.anticollision.ui.home.warning.bean;

import com.alvivik.anticollision.base.BaseWithEmptyBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;

import java.util.List;

public class WarningRecordBean extends BaseWithEmptyBean {
    /**
     * id and sensorId are ints and read 0 when never set.
     */
    private int id;
    private int sensorId;
    private String zh;
    private String projectName;
    private String alarmType;
    private String createtime;
    private String content;
    private String completetime;
    private SingleMonitorBean video;
    /**
     * Only capture pictures and treated pictures and videos are kept here, and any list never
     * filled stays null.
     */
    private List<PicBean> capturePicList;
    private List<PicBean> treatedPicList;
    private List<PicBean> treatedVideoList;

    public int getId() {
        return id;
    }

    public int getSensorId() {
        return sensorId;
    }

    public String getZh() {
        return zh;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public String getCompletetime() {
        return completetime;
    }

    public SingleMonitorBean getVideo() {
        return video;
    }

    public List<PicBean> getCapturePicList() {
        return capturePicList;
    }

    public List<PicBean> getTreatedPicList() {
        return treatedPicList;
    }

    public List<PicBean> getTreatedVideoList() {
        return treatedVideoList;
    }
}
