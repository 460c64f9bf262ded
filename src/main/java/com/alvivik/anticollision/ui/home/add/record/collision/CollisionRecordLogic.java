/*
 * Builds the collision record screen's server requests. Each method reads the stored user and
 * sends the call with the caller's request code. When no user is stored, the method sends nothing
 * and no reply comes back.
 */
package com.alvivik.anticollision.ui.home.add.record.collision;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

public class CollisionRecordLogic extends BaseLogic {
    public CollisionRecordLogic(Object object, Context context) {
        super(object, context);
    }

    /**
     * 获取当前用户的所有项目
     *
     * @param requestCode
     */
    public void getCurUserAllProjectList(int requestCode) {
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            sendRequest(antiCollisionApi.getAllProjects(String.valueOf(userInfo.getId()), userInfo.getToken()), requestCode);
        }
    }

    /**
     * 获取用户所有的作业任务区域
     *
     * @param requestCode
     */
    public void getCurUserAllWorkAreaList(int requestCode) {
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            sendRequest(antiCollisionApi.getCurUserAllWorkAreaList(String.valueOf(userInfo.getId()), userInfo.getToken()), requestCode);
        }
    }

    public void getCollisionRecordList(String projectId, int page, int requestCode){
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            // The page number comes from the caller and is 1-based, as CollisionRecordActivity
            // uses it. The page size is always Constants.PAGE_SIZE, and the fixed "3" and 1 are
            // sent unchanged on every call.
            sendRequest(antiCollisionApi.getCollisionRecordList(projectId, page, Constants.PAGE_SIZE, String.valueOf(userInfo.getId()), "3", 1, userInfo.getToken()), requestCode);
        }
    }

    public void getCollisionRecordDetail(String taskId, int requestCode) {
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            // Unlike the other requests, this one sends the task id and the token but no user id.
            sendRequest(antiCollisionApi.getTaskDetailInfo(taskId, userInfo.getToken()), requestCode);
        }
    }
}
