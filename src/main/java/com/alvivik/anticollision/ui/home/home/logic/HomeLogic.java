/*
 * Builds home-screen requests for projects, work areas, railway lines, sensor status and the
 * user's location. Each method reads the stored user and returns quietly if there is none.
 * Otherwise it passes the user's id as a string, plus the token, to the matching antiCollisionApi
 * call and hands the result and the caller's tag to sendRequest.
 */
package com.alvivik.anticollision.ui.home.home.logic;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

/**
 * 首页Logic
 */
public class HomeLogic extends BaseLogic {

    public HomeLogic(Object subscriber, Context context) {
        super(subscriber, context);
    }

    /**
     * 获取当前用户的所有项目
     */
    public void getAllProjects(int tag) {
        UserInfo userInfo = getSPUserInfo();
        // With no stored user the method returns without sending, so no request goes out for this
        // tag.
        if (null == userInfo) {
            return;
        }
        sendRequest(antiCollisionApi.getAllProjects(String.valueOf(userInfo.getId()), userInfo.getToken()), tag);
    }

    /**
     * 根据项目获取工区
     */
    public void getWorkAreaListByProjectId(String projectId, int tag) {
        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo) {
            return;
        }
        sendRequest(antiCollisionApi.getWorkAreaInfoListByProjectId(projectId, String.valueOf(userInfo.getId()), userInfo.getToken()), tag);
    }

    /**
     * 根据工区获取线路
     */
    public void getRailwayListByWorkAreaId(String projectId, String workAreaId, int tag) {
        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo) {
            return;
        }
        // The API takes the work area first, then the project.
        sendRequest(antiCollisionApi.getRailwayInfoByWorkAreaId(workAreaId, projectId, String.valueOf(userInfo.getId()), userInfo.getToken()), tag);
    }

    /**
     * 获取传感器列表及状态
     */
    public void getSensorListInfoAndStatus(String projectId, String workAreaId, String railwayId, int tag) {
        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo) {
            return;
        }
        // The three filter ids arrive as strings and pass through unchanged; only the user id is
        // converted from int.
        sendRequest(antiCollisionApi.getSensorListStatusInfo(projectId, workAreaId, railwayId, String.valueOf(userInfo.getId()), userInfo.getToken()), tag);
    }

    /**
     * 上传用户位置
     */
    public void uploadUserPostion(String lat, String lng, int tag) {
        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo) {
            return;
        }
        // Here the user id comes before the coordinates, while the calls that take filter ids put
        // it after them.
        sendRequest(antiCollisionApi.uploadUserLocation(String.valueOf(userInfo.getId()), lat, lng, userInfo.getToken()), tag);
    }
}
