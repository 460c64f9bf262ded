/*
 * Builds the group-center API calls and hands them to BaseLogic's sendRequest, tagged with a
 * caller-chosen request code that identifies the reply. Each method first reads the saved user
 * info and sends nothing when none is stored. The video call passes only the given id and the
 * token. The other three calls also pass the user's id.
 */
package com.alvivik.anticollision.ui.home.contact.group;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

public class GroupCenterLogic extends BaseLogic {
    public GroupCenterLogic(Object object, Context context) {
        super(object, context);
    }


    public void getGroupCenterInfoList(int requestCode) {

        UserInfo spUserInfo = getSPUserInfo();
        if (spUserInfo != null) {
            sendRequest(antiCollisionApi.getGroupCenterInfoList(String.valueOf(spUserInfo.getId()), spUserInfo.getToken()), requestCode);
        }

    }


    public void getGroupCenterMessageList(String relationId, int curPage, int requestCode) {
        UserInfo spUserInfo = getSPUserInfo();
        if (spUserInfo != null) {
            // The page size is fixed at Constants.PAGE_SIZE_MIDDLE, and curPage is passed through
            // unchanged.
            sendRequest(antiCollisionApi.getGroupCenterMessageList(String.valueOf(spUserInfo.getId()), relationId, curPage, Constants.PAGE_SIZE_MIDDLE, spUserInfo.getToken()), requestCode);
        }

    }


    public void sendMessage(String commandId, int resType, String resourceUrl, String content, int requestCode) {
        UserInfo spUserInfo = getSPUserInfo();
        if (spUserInfo != null) {
            // The API takes content and resourceUrl before commandId, the reverse of this method's
            // parameter order.
            sendRequest(antiCollisionApi.sendMessage(String.valueOf(spUserInfo.getId()), content, resourceUrl, commandId, resType, spUserInfo.getToken()), requestCode);
        }

    }


    public void getGroupCenterVideo(String id, int requestCode) {
        UserInfo spUserInfo = getSPUserInfo();
        if (spUserInfo != null) {
            sendRequest(antiCollisionApi.getGroupCenterVideo(id, spUserInfo.getToken()), requestCode);
        }

    }
}
