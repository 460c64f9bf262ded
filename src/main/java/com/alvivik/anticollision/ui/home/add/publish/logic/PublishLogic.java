/*
 * Builds the publish screen's server requests. Each method reads the stored user from
 * getSPUserInfo, adds that user's id and token to the API call, and passes the call to sendRequest
 * with the caller's request code, which the caller uses to recognise the reply. If no user is
 * stored, the method returns without sending, so no reply ever arrives for that code.
 */
package com.alvivik.anticollision.ui.home.add.publish.logic;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

public class PublishLogic extends BaseLogic {
    public PublishLogic(Object obj, Context context) {
        super(obj, context);
    }

    /**
     * The user id goes in as the first API argument, ahead of taskType. The other values pass
     * through without any checks, including empty strings and null.
     */
    public void publishTask(int taskType, String starttime, String endtime, String content, String theme, String picStr, String videoStr, String sensorId, String receiveId, String projectId, String address, String bdlng, String bdlat, int requestCode) {
        UserInfo sp = getSPUserInfo();
        if (sp != null) {
            // The token is passed between videoStr and sensorId, not in this method's parameter
            // order. Keep the API's order when changing either one.
            sendRequest(antiCollisionApi.publishTask(String.valueOf(sp.getId()), taskType, starttime, endtime, content, theme, picStr, videoStr, sp.getToken(), sensorId, receiveId, projectId, address, bdlng, bdlat), requestCode);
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
            // The position id goes in before the user id, which is the reverse of the other
            // requests, where the user id comes first.
            sendRequest(antiCollisionApi.getCollisionPositionDetail(id, String.valueOf(sp.getId()), sp.getToken()), requestCode);
        }
    }
}
