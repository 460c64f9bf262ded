/*
 * Read-only record of one task: its text, three time stamps, project and sensor references,
 * recipient, reply, one video monitor entry and six media lists. Fields have getters only, so the
 * shown code cannot change them once the object is filled. Each getter returns the stored
 * reference, so editing a returned list edits this item.
 */
package com.alvivik.anticollision.ui.home.add.process;

import com.alvivik.anticollision.base.BaseWithEmptyBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;

import java.util.List;

public class TaskItem extends BaseWithEmptyBean {
    private int id;
    private String type;
    private String theme;
    private String content;
    /**
     * The creation, start and end times are kept as strings, and nothing here parses or checks
     * their format.
     */
    private String createtime;
    private String starttime;
    private String endtime;
    private String projectName;
    /**
     * id and sensorId are ints, so a value that is never set reads as 0.
     */
    private int sensorId;
    private String zh;
    private String alarmType;
    private String receiveName;
    private String receivePhone;
    private String reply;
    /**
     * video holds a single SingleMonitorBean, not a list.
     */
    private SingleMonitorBean video;
    /**
     * The six lists pair pictures and videos for the capture, untreated and treated stages. Each
     * entry is a PicBean carrying only a url, and any list never filled stays null.
     */
    private List<PicBean> capturePicList;
    private List<PicBean> captureVideoList;
    private List<PicBean> untreatedPicList;
    private List<PicBean> untreatedVideoList;
    private List<PicBean> treatedPicList;
    private List<PicBean> treatedVideoList;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTheme() {
        return theme;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getSensorId() {
        return sensorId;
    }

    public String getZh() {
        return zh;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getReply() {
        return reply;
    }

    public SingleMonitorBean getVideo() {
        return video;
    }

    public List<PicBean> getCapturePicList() {
        return capturePicList;
    }

    public List<PicBean> getCaptureVideoList() {
        return captureVideoList;
    }

    public List<PicBean> getUntreatedPicList() {
        return untreatedPicList;
    }

    public List<PicBean> getUntreatedVideoList() {
        return untreatedVideoList;
    }

    public List<PicBean> getTreatedPicList() {
        return treatedPicList;
    }

    public List<PicBean> getTreatedVideoList() {
        return treatedVideoList;
    }
}
