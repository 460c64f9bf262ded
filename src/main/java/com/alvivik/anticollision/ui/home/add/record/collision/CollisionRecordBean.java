/*
 * Read-only row in a collision record list: record id, owning task id, creation time, zh and alarm
 * type.
 */
package com.alvivik.anticollision.ui.home.add.record.collision;

import com.alvivik.anticollision.base.BaseWithEmptyBean;

public class CollisionRecordBean extends BaseWithEmptyBean {
    private int id;
    /**
     * taskId is a String while id is an int, so the two cannot be compared directly.
     */
    private String taskId;
    private String createtime;
    private String zh;
    private String alarmType;

    public int getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getZh() {
        return zh;
    }

    public String getAlarmType() {
        return alarmType;
    }
}
