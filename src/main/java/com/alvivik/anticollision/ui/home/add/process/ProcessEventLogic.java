/*
 * Builds the pending-task requests on antiCollisionApi from the stored user's id and token and
 * hands each one to sendRequest with the caller's what id. That id is the tag the caller's
 * onResponse matches on, as ProcessEventFragment does with R.id.get_unprocess_task_list. Each
 * method sends nothing when no user info is stored.
 */
package com.alvivik.anticollision.ui.home.add.process;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

public class ProcessEventLogic extends BaseLogic {

    public ProcessEventLogic(Object callback, Context context) {
        super(callback, context);
    }

    /**
     * 获取待办任务列表
     *
     * @param taskTag
     * @param curPage
     * @param what
     */
    public void getUnprocessTaskList(String taskTag, int curPage, int what) {
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            // The user id is sent as a string, Constants.PAGE_SIZE fixes how many tasks one page
            // holds, and curPage is 1-based, the same way ProcessEventFragment counts it.
            sendRequest(antiCollisionApi.getUnprocessTaskList(String.valueOf(userInfo.getId()), taskTag,
                    curPage, Constants.PAGE_SIZE, userInfo.getToken()), what);
        }
    }

    /**
     * 获取待办任务详情信息
     *
     * @param taskId
     * @param getUnprocessTaskInfo
     */
    public void getUnProcessTaskInfoDetail(String taskId, int getUnprocessTaskInfo) {
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            // The detail request carries only the task id and the token, without the user id.
            sendRequest(antiCollisionApi.getTaskDetailInfo(taskId, userInfo.getToken()), getUnprocessTaskInfo);
        }
    }

    /**
     * 回复待办任务
     *
     * @param reply
     * @param taskId
     * @param picStr
     * @param videoStr
     * @param sensorId
     * @param replyUnprocessTask
     */
    public void replyTask(String reply, String taskId, String picStr, String videoStr, String sensorId, int replyUnprocessTask) {
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            // picStr, videoStr and sensorId are passed through unchanged.
            sendRequest(antiCollisionApi.replyTask(reply, String.valueOf(userInfo.getId()), taskId,
                    picStr, videoStr, sensorId, userInfo.getToken()), replyUnprocessTask);
        }
    }

}
