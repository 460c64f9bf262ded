/*
 * Holds one collision position's detail: an AlarmBean, a list of PicBean resources and a list of
 * PushPersonBean entries, each read and replaced through plain getters and setters. Every field
 * stays null until its setter runs.
 */
package com.alvivik.anticollision.ui.home.add.publish.bean;

import com.alvivik.anticollision.base.BaseBean;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;

import java.util.List;

public class CollisionPositionDetailBean extends BaseBean {

    private AlarmBean alarm;
    private List<PicBean> resourceList;
    private List<PushPersonBean> userList;

    public AlarmBean getAlarm() {
        return alarm;
    }

    public void setAlarm(AlarmBean alarm) {
        this.alarm = alarm;
    }

    public List<PicBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<PicBean> resourceList) {
        this.resourceList = resourceList;
    }

    public List<PushPersonBean> getUserList() {
        return userList;
    }

    public void setUserList(List<PushPersonBean> userList) {
        this.userList = userList;
    }


    /**
     * Always returns null, so this bean supplies no object name.
     */
    @Override
    public String getObjectName() {
        return null;
    }
}
