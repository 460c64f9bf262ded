/*
 * Drives LoginActivity through its UI against the test server of JobTestBase. The login helper
 * builds a fresh activity, fills in phone and password, and taps login. Each test then waits for
 * the activity to finish and reads the started Intent from Robolectric's shadow. One test checks
 * that the password stays out of the request URL. It does this by putting a recording OkHttp
 * client into RetrofitManager's private cache, then restoring the original in a finally block.
 */
package com.alvivik.anticollision.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvivik.anticollision.AntiCollisionApplication;
import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.net.RetrofitManager;
import com.alvivik.anticollision.net.ServerIP;
import com.alvivik.anticollision.store.UserHelper;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.ui.register.InputProjectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class LoginActivityTest extends JobTestBase {

    /**
     * Each call builds a new activity, and earlier ones are not destroyed. So a toast from any of
     * them becomes ShadowToast's latest.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity.getWindow().getDecorView(), R.id.edit_username, phone);
        type(activity.getWindow().getDecorView(), R.id.edit_password, password);
        click(activity.findViewById(R.id.btn_login));
        return activity;
    }

    @Test
    public void appStartsOnLoginAndBoundUserLandsOnHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AntiCollisionApplication);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher Intent must name LoginActivity as the screen the app opens on.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());

        final LoginActivity activity = login("13800138001", "123456");
        // The login reply arrives asynchronously. Only after the activity finishes is the next
        // started Intent in place.
        await(activity::isFinishing);
        assertEquals(HomeFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A successful login also stores the user info that UserHelper reads back.
        assertEquals("13800138001", UserHelper.getSPUserInfo().getUserName());
    }

    @Test
    public void unboundUserGoesToProjectCode() throws Exception {
        // 13800138003 is an account not yet bound to a project. Its next screen is
        // InputProjectActivity, with first_bind_project_jump set to true.
        final LoginActivity activity = login("13800138003", "123456");
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputProjectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("first_bind_project_jump", false));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldsTheirOwn() throws Exception {
        LoginActivity activity = login("13800138001", "wrong");
        awaitToast("用户名或密码错误");
        // A wrong password keeps the user on the login screen and shows the server's message.
        assertTrue(!activity.isFinishing());

        // The empty-field toasts are read right after the click, with no wait. So these messages
        // come from the app's own string resources, checked before any request.
        login("", "123456");
        assertEquals(activity.getString(R.string.username_not_empty), ShadowToast.getTextOfLatestToast());
        login("13800138001", "");
        assertEquals(activity.getString(R.string.password_not_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void passwordTravelsInTheBodyNotTheAddress() throws Exception {
        final List<String> addresses = new ArrayList<>();
        // retrofits is a private map in RetrofitManager, keyed by base URL. Reflection opens it so
        // the entry for ServerIP.getBaseUrl() can be swapped.
        Field field = RetrofitManager.class.getDeclaredField("retrofits");
        field.setAccessible(true);
        Map<String, Retrofit> retrofits = (Map<String, Retrofit>) field.get(RetrofitManager.getInstance());
        Retrofit plain = RetrofitManager.getInstance().getRetrofit(ServerIP.getBaseUrl());
        // newBuilder keeps the original client's settings and adds an interceptor. The interceptor
        // records each request URL, then passes the request on unchanged.
        OkHttpClient recording = ((OkHttpClient) plain.callFactory()).newBuilder().addInterceptor(chain -> {
            addresses.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build();
        // After this put, a lookup by the base URL in the map returns a copy of the same Retrofit
        // that uses the recording client.
        retrofits.put(ServerIP.getBaseUrl(), plain.newBuilder().client(recording).build());
        try {
            LoginActivity activity = login("13800138001", "123456");
            await(activity::isFinishing);
            // Only the first recorded URL, the login request, is checked. Unlike the direct
            // serverGet calls in other tests, it must not carry a passWord parameter. The URL
            // itself is the failure message.
            assertFalse(addresses.get(0), addresses.get(0).contains("passWord"));
        } finally {
            // Restores the plain Retrofit even when the assertion fails, so later tests get the
            // normal client.
            retrofits.put(ServerIP.getBaseUrl(), plain);
        }
    }
}
