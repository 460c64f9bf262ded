/*
 * Base for request logic classes. The subscriber is passed to OKHttpLogic, antiCollisionApi is
 * built with the inherited create, the base URL comes from ServerIP, and getSPUserInfo returns the
 * stored user from UserHelper.
 */
package com.alvivik.anticollision.base;

import android.content.Context;

import com.alvivik.anticollision.net.OKHttpLogic;
import com.alvivik.anticollision.net.ServerIP;
import com.alvivik.anticollision.net.api.AntiCollisionApi;
import com.alvivik.anticollision.store.UserHelper;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

public class BaseLogic extends OKHttpLogic {

    protected AntiCollisionApi antiCollisionApi;

    public BaseLogic(Object subscriber, Context context) {
        super(subscriber);
        antiCollisionApi = create(AntiCollisionApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return ServerIP.getBaseUrl();
    }

    public UserInfo getSPUserInfo() {
        return UserHelper.getSPUserInfo();
    }
}
