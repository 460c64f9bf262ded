package com.alvivik.anticollision.ui.home.add.publish.logic;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

/**
 * Requests for the publish screens. Each call sends only when stored user info exists; with none,
 * nothing is sent and no response arrives for requestCode.
 */
public class PublishLogic extends BaseLogic {
    public PublishLogic(Object obj, Context context) {
        super(obj, context);
    }

    public void publishTask(int taskType, String projectId, String taskName, String taskCompany, String picIds, String videoIds, String taskSite, String taskTime, String taskDuration, String workArea, String remark, String path, String warning, int requestCode) {
        UserInfo sp = getSPUserInfo();
        if (sp != null) {
            // The token is passed between taskSite and taskTime, not in this method's parameter
            // order. Keep the API's order when changing either one.
            sendRequest(antiCollisionApi.publishTask(String.valueOf(sp.getId()), taskType, projectId, taskName, taskCompany, picIds, videoIds, taskSite, sp.getToken(), taskTime, taskDuration, workArea, remark, path, warning), requestCode);
        }
    }

    public void getAllProjects(int requestCode) {
        UserInfo sp = getSPUserInfo();
        if (sp != null) {
            sendRequest(antiCollisionApi.getAllProjects(String.valueOf(sp.getId()), sp.getToken()), requestCode);
        }
    }

    public void getCollisionPosition(int requestCode) {
        UserInfo sp = getSPUserInfo();
        if (sp != null) {
            sendRequest(antiCollisionApi.getCollisionPosition(String.valueOf(sp.getId()), sp.getToken()), requestCode);
        }
    }

    public void getCollisionPositionDetail(String id, int requestCode) {
        UserInfo sp = getSPUserInfo();
        if (sp != null) {
            // The record id goes first, ahead of the user id and token.
            sendRequest(antiCollisionApi.getCollisionPositionDetail(id, String.valueOf(sp.getId()), sp.getToken()), requestCode);
        }
    }
}
