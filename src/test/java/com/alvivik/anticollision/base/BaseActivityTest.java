/*
 * Robolectric tests of app-wide behavior, run against the test server. They check that a reply
 * reaches only the activity that asked, that a connection failure shows as a toast, that the
 * logged-in user is stored and read back through BaseInfoSP and UserHelper, and that the global
 * crash handler passes exceptions on. The server address comes from a system property; one test
 * points it elsewhere and then restores it.
 */
package com.alvivik.anticollision.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.anticollision.AntiCollisionApplication;
import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.exception.GlobalExceptionHandler;
import com.alvivik.anticollision.server.StubServer;
import com.alvivik.anticollision.store.BaseInfoSP;
import com.alvivik.anticollision.store.UserHelper;
import com.alvivik.anticollision.ui.login.ForgetPasswordActivity;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.ui.register.RegisterNextStepActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;


public class BaseActivityTest extends JobTestBase {

    @Test
    public void replyReachesOnlyTheScreenThatAsked() throws Exception {
        final RegisterNextStepActivity asking = Robolectric.buildActivity(RegisterNextStepActivity.class).setup().get();
        RegisterNextStepActivity other = Robolectric.buildActivity(RegisterNextStepActivity.class).setup().get();
        requestCode(asking, "13900139100");
        // The other screen's button must still show its initial label, which proves the countdown
        // reached only the asking screen.
        assertEquals(other.getString(R.string.btn_get_verificate_code), ((TextView) other.findViewById(R.id.btn_get_verificate_code)).getText().toString());
    }

    @Test
    public void networkFailureIsShown() throws Exception {
        // Starting and then stopping a server leaves an address where nothing listens, so the
        // request cannot connect.
        StubServer down = StubServer.start(0);
        down.stop();
        System.setProperty("anticollision.server", down.getBaseUrl());
        try {
            ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
            type(activity.getWindow().getDecorView(), R.id.edit_phone, "13800138001");
            click(activity.findViewById(R.id.btn_get_verificate_code));
            awaitToast("服务器连接异常，请稍候重试");
        } finally {
            // Restored in finally, so a timeout here does not leave later tests of the class
            // pointed at the dead address.
            System.setProperty("anticollision.server", server.getBaseUrl());
        }
    }

    @Test
    public void storesAndReadsTheUser() {
        Context context = AntiCollisionApplication.getContext();
        assertNull(UserHelper.getSPUserInfo());
        // With nothing stored, the raw value reads as an empty string.
        assertEquals("", BaseInfoSP.getInstance().getValueByKey(context, "config_user_info"));

        UserInfo userInfo = new Gson().fromJson("{\"userName\":\"13800138001\",\"token\":\"t1\"}", UserInfo.class);
        BaseInfoSP.getInstance().saveInfo(context, "config_user_info", userInfo);
        assertEquals("t1", UserHelper.getSPUserInfo().getToken());

        // A stored value that is not a user object reads back as the raw string, and UserHelper
        // then yields null instead of throwing.
        BaseInfoSP.getInstance().saveInfo(context, "config_user_info", "not an object");
        assertEquals("not an object", BaseInfoSP.getInstance().getValueByKey(context, "config_user_info"));
        assertNull(UserHelper.getSPUserInfo());

        assertTrue(BaseInfoSP.getInstance().removeInfo(context, "config_user_info"));
        assertNull(UserHelper.getSPUserInfo());
    }

    @Test
    public void uncaughtExceptionIsLoggedThenHandedToThePreviousHandler() {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof GlobalExceptionHandler);
        final List<Throwable> handed = new ArrayList<>();
        // A recording handler becomes the default, so the handler created below is expected to
        // pass its exception on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e));
        try {
            IllegalStateException crash = new IllegalStateException("crash");
            new GlobalExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, handed.size());
            // Identity check: the same exception object must arrive, not a wrapper or a copy.
            assertTrue(handed.get(0) == crash);
        } finally {
            // Puts the app's installed handler back for later tests.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }
}
