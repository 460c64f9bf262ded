/*
 * Builds the server request for the video list. getVideoList reads the saved user, then sends the
 * video type, the user's id as a string, the page index, a fixed page size and the user's token
 * through BaseLogic's sendRequest, with a request code.
 */
package com.alvivik.anticollision.ui.home.add.monitor;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

/**
 * 视频监控接口
 */
public class VideoLogic extends BaseLogic {

    public VideoLogic(Object target, Context context) {
        super(target, context);
    }

    /**
     * 获取视频列表接口
     *
     * @param videoType   视频监控类型：1-固定视频，2-单个视频
     * @param index       页码
     * @param requestCode 请求码
     */
    public void getVideoList(int videoType, int index, int requestCode) {
        UserInfo userInfo = getSPUserInfo();
        // Without a saved user, nothing is sent.
        if (userInfo != null) {
            // The page size comes from Constants, not from the caller.
            sendRequest(antiCollisionApi.getVideoList(videoType,
                    String.valueOf(userInfo.getId()),
                    index,
                    Constants.PAGE_SIZE_MIDDLE,
                    userInfo.getToken()), requestCode);
        }
    }
}
