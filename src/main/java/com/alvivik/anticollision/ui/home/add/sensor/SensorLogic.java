/*
 * Builds the two sensor-screen requests from the stored user's id and token and sends each with
 * the caller's request code. The host later uses that code to tell the responses apart. When no
 * user is stored, nothing is sent, so the host gets no response for that code.
 */
package com.alvivik.anticollision.ui.home.add.sensor;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

public class SensorLogic extends BaseLogic {


    public SensorLogic(Object host, Context context) {
        super(host, context);
    }

    public void getCurUserAllWorkAreaList(int requestCpde) {
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            sendRequest(antiCollisionApi.getCurUserAllWorkAreaList(String.valueOf(userInfo.getId()), userInfo.getToken()), requestCpde);
        }
    }

    /**
     * Sends the work area id, page number and fixed page size along with the user id. The activity
     * passes an empty id when no area is selected.
     */
    public void getSensorListCurUser(String id, int page, int requestcode) {
        UserInfo userInfo = getSPUserInfo();
        if (userInfo != null) {
            sendRequest(antiCollisionApi.getSensorListCurUser(String.valueOf(userInfo.getId()), page, id, Constants.PAGE_SIZE, userInfo.getToken()), requestcode);
        }
    }
}
