/*
 * Builds and sends contact-related network requests, filling in the stored user's id and token.
 * responseType is passed through unchanged so the caller can tell the replies apart.
 */
package com.alvivik.anticollision.ui.home.contact.contact;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

public class ContactGroupLogic extends BaseLogic {
    public ContactGroupLogic(Object owner, Context context) {
        super(owner, context);
    }


    public void getDepartmentInfoList(int responseType){

        // With no stored user, no request is sent, so no reply with this responseType will arrive.
        UserInfo userInfo = getSPUserInfo();
        if(userInfo != null) {
            sendRequest(antiCollisionApi.getDepartmentInfoList(
                    String.valueOf(userInfo.getId())
                    , userInfo.getToken()), responseType);
        }
    }

    /**
     * Integer.MAX_VALUE is the page size, so the whole department should come back in one page.
     * pageNumber is the page number.
     */
    public void getCurDeptAllUser(String departId, int pageNumber, int responseType){
        UserInfo userInfo = getSPUserInfo();
        if(userInfo != null) {
            // departId and pageNumber are passed as given; the user id goes first and the token
            // last.
            sendRequest(antiCollisionApi.getCurDeptAllUser(
                    String.valueOf(userInfo.getId())
                    ,departId
                    ,pageNumber
                    ,Integer.MAX_VALUE
                    ,userInfo.getToken()), responseType);
        }
    }

}
