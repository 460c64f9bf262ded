/*
 * Builds warning-related API calls for the signed-in user and passes each one, with a tag chosen
 * by the caller, to BaseLogic's sendRequest. Every method first reads the stored user info. If
 * that is null, the method returns without sending anything, so the caller gets no signal of
 * failure. The stored user supplies the token for every call, and some calls also send the user id
 * as a string.
 */
package com.alvivik.anticollision.ui.home.warning.logic;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

/**
 * 预警Logic
 */

public class WarningLogic extends BaseLogic {
    public WarningLogic(Object object, Context context) {
        super(object, context);
    }

    /**
     * 获取预警数量
     */
    public void getWarningRecordCount(int tag) {
        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo) {
            return;
        }
        // Only the token is sent here; the count is scoped by the token alone.
        sendRequest(antiCollisionApi.getWarningRecordCount(userInfo.getToken()), tag);
    }

    /**
     * 获取所有上报单位
     */
    public void getCurUserAllWorkAreaList(int tag) {
        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo){
            return;
        }
        // The numeric user id is sent in its String.valueOf form, so id 42 goes out as "42".
        sendRequest(antiCollisionApi.getCurUserAllWorkAreaList(String.valueOf(userInfo.getId()), userInfo.getToken()),tag);
    }

    /**
     * 获取预警类型
     */
    public void getWarningType(int tag) {
        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo){
            return;
        }
        // Warning types come from the dictionary endpoint under the fixed key "alarmType".
        sendRequest(antiCollisionApi.getDicTypeInfo("alarmType",userInfo.getToken()),tag);
    }

    /**
     * 获取预警记录
     */
    public void getWarningRecordList(String workAreaId, String warningType, int index, int tag) {

        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo){
            return;
        }
         // index selects the page and Constants.PAGE_SIZE fixes its length. The API takes index
         // before warningType, which is the reverse of this method's parameter order.
         sendRequest(antiCollisionApi.getWarningRecords(String.valueOf(userInfo.getId()),
                 workAreaId,index,warningType , Constants.PAGE_SIZE,userInfo.getToken()),tag);
    }


    /**
     * 获取预警记录详情
     */
    public void getWarningRecordDetail(String id, int tag) {
        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo){
            return;
        }
        sendRequest(antiCollisionApi.getWarningRecordDetail(id,userInfo.getToken()),tag);
    }

    /**
     * 发送到群组中心
     */
    public void sendToGroupCenter(String id, String zh, String alarmType, int tag) {
        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo){
            return;
        }
        // The token goes first in this call, unlike the calls above where it goes last.
        sendRequest(antiCollisionApi.sendWarningToGroupCenter(userInfo.getToken(), id, zh,alarmType), tag);
    }


    /**
     * 预警消息：未处理--》处理
     */
    public void processWarning(String id, String sensorId, String picUrl, String videoUrl, String content, int tag) {
        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo){
            return;
        }
        // sensorId, picUrl, videoUrl and content go out exactly as given, with no checks
        // here.
        sendRequest(antiCollisionApi.processWarning(id,String.valueOf(userInfo.getId()),sensorId,picUrl,videoUrl,content,userInfo.getToken()),tag);
    }

    /**
     * 预警消息被处理后防碰撞任务的记录
     */
    public void getProcessCollisionRecord(String id, int tag) {
        UserInfo userInfo = getSPUserInfo();
        if (null == userInfo){
            return;
        }
        // The token is first here as well, followed by the warning id.
        sendRequest(antiCollisionApi.getTreatedAlarmInfo(userInfo.getToken(),id),tag);
    }

}
