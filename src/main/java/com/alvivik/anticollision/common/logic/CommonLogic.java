/*
 * Request helpers for app-wide calls: a version check sent with the client tag and the current
 * version code, and an image upload. Each call goes through sendRequest with a requestCode so the
 * caller can tell the responses apart.
 */
package com.alvivik.anticollision.common.logic;

import android.content.Context;

import com.alvivik.anticollision.base.BaseLogic;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.util.FileUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonLogic extends BaseLogic {
    public CommonLogic(Object activityFragmentRef, Context context) {
        super(activityFragmentRef, context);
    }

    public void updateVersion(int versionCode,
                              int requestCode) {
        sendRequest(antiCollisionApi.versionUpdate(Constants.VERSION_UPDATE_CLIENT,versionCode), requestCode);
    }

    public void uploadFile(List<String> images, int requestCode) {
        UserInfo userInfo = getSPUserInfo();
        // Without a stored user the upload is skipped silently, and no response ever arrives for
        // requestCode.
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            // String concatenation turns a null token into the text "null" instead of leaving the
            // parameter out.
            params.put("token", userInfo.getToken() + "");
            sendRequest(antiCollisionApi.upLoadImage(params, FileUtil.setMultipartBody(images)), requestCode);
        }
    }
}
