/*
 * Robolectric tests of a login that expires because the same user logs in again on the server. The
 * rejected screen opens the login screen for a result, and after the login there it sends its
 * request again. One test cancels the login and checks that the next failure opens it again. The
 * other checks that while a login is pending, another screen's rejection only shows a toast.
 */
package com.alvivik.anticollision.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.add.process.ProcessEventActivity;
import com.alvivik.anticollision.ui.home.add.sensor.SeparateSensorActivity;
import com.alvivik.anticollision.ui.login.LoginActivity;
import com.alvivik.anticollision.util.AppUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ReloginTest extends JobTestBase {

    @Before
    public void noLoginOpen() {
        // Resets BaseActivity's static isGoLogin flag before each test, so a login left pending by
        // an earlier test cannot carry over.
        BaseActivity.setIsGoLogin(false);
    }

    /** The user logs in on another device: the server hands out a new token and the stored one dies. */
    private static void logInElsewhere(String phone) throws Exception {
        serverGet("appLogin.do?userName=" + phone + "&passWord=" + AppUtil.MD5("123456"));
    }

    private static ShadowActivity.IntentForResult awaitLoginFor(Activity activity) throws Exception {
        // Polls because the rejection comes back from a background request; peek leaves the start
        // queued for the get below.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        // The IS_RELOGIN extra must be true; a plain login start fails here.
        assertTrue(request.intent.getBooleanExtra(LoginActivity.IS_RELOGIN, false));
        return request;
    }

    /** Logs in on the login screen opened for the result, and hands the result back. */
    private static void logInAgain(Activity activity, ShadowActivity.IntentForResult request) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        assertEquals("用户登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The relogin screen is prefilled with the stored phone, so only the password needs
        // typing.
        assertEquals("13800138001", ((TextView) login.findViewById(R.id.edit_username)).getText().toString());
        type(login.getWindow().getDecorView(), R.id.edit_password, "123456");
        click(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The result is handed to the waiting activity by hand, because Robolectric does not route
        // it there itself.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    private static String firstTheme(RecyclerView list) {
        // With no rows, null is returned instead of looking up a row that does not exist.
        TextView theme = rows(list) > 0 ? item(list, 0).findViewById(R.id.text_task_description) : null;
        return theme == null ? null : theme.getText().toString();
    }

    @Test
    public void anActivitySendsItsRequestAgainAfterLoggingInAndABackedOutLoginOpensAgain() throws Exception {
        logIn("13800138001");
        logInElsewhere("13800138001");
        SeparateSensorActivity sensors = Robolectric.buildActivity(SeparateSensorActivity.class).setup().get();
        SuperRecyclerView list = sensors.findViewById(R.id.recycleview_sensor);
        ShadowActivity.IntentForResult request = awaitLoginFor(sensors);

        // Cancelling leaves the list empty; a pull to refresh fails again and must open a new
        // login, so backing out does not block later logins.
        shadowOf(sensors).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        pullDown(list);
        request = awaitLoginFor(sensors);
        assertEquals(0, rows(list));

        logInAgain(sensors, request);
        // Ten rows after the relogin show that the request was sent again.
        awaitRows(list, 10);
    }

    @Test
    public void aFragmentSendsItsRequestAgainAndNoSecondLoginOpensMeanwhile() throws Exception {
        logIn("13800138001");
        ProcessEventActivity hub = Robolectric.buildActivity(ProcessEventActivity.class).setup().get();
        ViewPager pager = hub.findViewById(R.id.viewpager);
        SuperRecyclerView daily = pager.getChildAt(0).findViewById(R.id.recycleview_process_event);
        // Both pages must have loaded before the token dies, so the later failure comes only from
        // the refresh.
        await(() -> firstTheme(daily) != null && firstTheme(pager.getChildAt(1).findViewById(R.id.recycleview_process_event)) != null);

        logInElsewhere("13800138001");
        // A task added straight to the server's state; when its theme shows first later, that
        // proves the list was fetched again.
        State.Task task = new State.Task();
        task.id = 100;
        task.type = 1;
        task.projectId = 1;
        task.theme = "夜间补充巡查";
        task.createtime = "2024-06-01 08:00:00";
        server.state().tasks.add(task);
        pullDown(daily);
        ShadowActivity.IntentForResult request = awaitLoginFor(hub);

        int toasts = ShadowToast.shownToastCount();
        // While the hub's login is pending, a new screen's rejected request adds a toast and
        // starts no second login.
        SeparateSensorActivity sensors = Robolectric.buildActivity(SeparateSensorActivity.class).setup().get();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertNull(shadowOf(sensors).getNextStartedActivityForResult());

        logInAgain(hub, request);
        await(() -> "夜间补充巡查".equals(firstTheme(daily)));
    }
}
