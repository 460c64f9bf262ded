/*
 * Requests the current user's event counts with the token from the stored user info, tagging the
 * request with R.id.get_current_user_process for FunctionFragment.onResponse.
 */
package com.alvivik.anticollision.ui.home.add;

import android.content.Context;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

public class FunctionLogic extends BaseLogic {
    public FunctionLogic(Object owner, Context context) {
        super(owner, context);
    }


    public void getCurrentUserProcess(){
        // With no stored user, no request is sent, so the fragment keeps its current counters.
        UserInfo userInfo = getSPUserInfo();
        if(userInfo!=null){
            sendRequest(antiCollisionApi.getCurrentUserProcess(userInfo.getToken()),R.id.get_current_user_process);
        }
    }

}
