/*
 * Builds the work-record requests from the stored user's id and token. Each one is sent through
 * sendRequest, tagged with the caller's message id, which the owning screen matches in onResponse.
 */
package com.alvivik.anticollision.ui.home.add.record.work;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

/**
 * 功能描述: 工作记录模块逻辑
 */
public class WorkRecordLogic extends BaseLogic {
    public WorkRecordLogic(Object obj, Context context) {
        super(obj, context);
    }

    /**
     * 获取当前用户的所有项目列表
     * @param what 消息标识
     */
    public void getCurUserAllProjectList(int what) {
        // Each method sends nothing when no user info is stored, so no response with that id
        // arrives.
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            sendRequest(antiCollisionApi.getAllProjects(String.valueOf(userInfo.getId()), userInfo.getToken()), what);
        }
    }

    /**
     * 根据项目id和用户id获取对应的工作记录列表
     * @param projectId 项目id
     * @param page 当前页
     * @param what 消息标识
     */
    public void getWorkRecordList(String projectId, int page, int what) {
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            // The page size comes from Constants.PAGE_SIZE; the remaining fixed arguments are sent
            // as written.
            sendRequest(antiCollisionApi.getWorkRecordList(projectId, page, Constants.PAGE_SIZE, String.valueOf(userInfo.getId()), "1,2", 1, userInfo.getToken()), what);
        }
    }

    public void getWorkRecordDetail(String id, int what) {
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            sendRequest(antiCollisionApi.getTaskDetailInfo(id, userInfo.getToken()), what);
        }
    }
}
