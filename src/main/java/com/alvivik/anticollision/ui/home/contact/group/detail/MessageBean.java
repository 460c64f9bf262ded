/*
 * One chat message: sender id, name and head image, time, text, resource type, and an alarm id
 * with its PicBean resources.
 */
package com.alvivik.anticollision.ui.home.contact.group.detail;

import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {
    /**
     * userId, realName, createtime and content have setters, so a message can be composed in code.
     * headimage, resType, alarmId and alarmResourceList can only be read here.
     */
    private int userId;
    private String realName;
    private String headimage;
    private String createtime;
    private String content;
    private String resType;
    private int alarmId;
    private List<PicBean> alarmResourceList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResType() {
        return resType;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public List<PicBean> getAlarmResourceList() {
        return alarmResourceList;
    }
}
