/*
 * Reads and writes the user info and the first-install and privacy flags through the shared
 * BaseInfoSP instance with the application context, so every call uses the default preferences
 * file. Flags are saved as Booleans, but getValueByKey hands them back as their text, which is why
 * the readers inspect strings.
 */
package com.alvivik.anticollision.store;

import com.alvivik.anticollision.AntiCollisionApplication;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.util.AppUtil;

/***
 *
 * 用于使用用户登录信息管理
 *
 */
public class UserHelper {

    public static UserInfo getSPUserInfo(){
        Object infoObject = BaseInfoSP.getInstance().getValueByKey(AntiCollisionApplication.getContext(), Constants.CONFIG_USER_INFO);
        // A missing key yields the empty String, and a value that fails to deserialize yields its
        // text, so both cases return null here.
        if (infoObject instanceof UserInfo){
            return (UserInfo) infoObject;
        }else {
            return null;
        }
    }

    public static void clearSPUserInfo(){
        BaseInfoSP.getInstance().removeInfo(AntiCollisionApplication.getContext(), Constants.CONFIG_USER_INFO);
    }

    /**
     * 是否是第一次安装
     * @return
     */
    public static boolean getIsFirstInstall(){
        Object isFirst = BaseInfoSP.getInstance().getValueByKey(AntiCollisionApplication.getContext(), Constants.IS_FIRST_INSTALL);
        if (AppUtil.isNull(isFirst)){
            return true;
        }else {
            return Boolean.getBoolean(isFirst.toString());
        }
    }

    public static void saveFirstInstall(){
        BaseInfoSP.getInstance().saveInfo(AntiCollisionApplication.getContext(), Constants.IS_FIRST_INSTALL, false);
    }

    /**
     * 是否读过了隐私协议
     * @return
     */
    public static boolean getIsReadPrivacy(){
        Object isRead = BaseInfoSP.getInstance().getValueByKey(AntiCollisionApplication.getContext(), Constants.SP_IS_READ_PRIVACY_POLICY);
        if (AppUtil.isNull(isRead)){
            return false;
        }else {
            // Saved true reads back as "true", which contains no "false", so this returns true.
            // Saved false reads back as "false" and returns false.
            return !isRead.toString().contains("false");
        }
    }

    public static void saveReadPrivacy(){
        BaseInfoSP.getInstance().saveInfo(AntiCollisionApplication.getContext(), Constants.SP_IS_READ_PRIVACY_POLICY, true);
    }

}
