/*
 * Checks how push notifications are handled both on arrival and when tapped. push() sends a
 * notification through JPushInterface to the user's alias or to every device and then runs the
 * main looper. On arrival the relevant list or count reloads, and chat pushes reload the chat only
 * while the chat screen is the top activity, which onTop() fakes through ActivityManager's task
 * list. A tapped notification opens the screen for its type with the item id as an extra, while
 * the shown types 5 and 9 with the chat on top open nothing.
 */
package com.alvivik.anticollision.ui.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.ui.home.add.process.detail.CollisionProcessActivity;
import com.alvivik.anticollision.ui.home.add.process.detail.DailyProcessActivity;
import com.alvivik.anticollision.ui.home.add.process.detail.TrafficProcessActivity;
import com.alvivik.anticollision.ui.home.contact.group.detail.GroupCenterActivity;
import com.alvivik.anticollision.ui.home.warning.detail.WarningDetailActivity;
import com.alvivik.anticollision.ui.login.bean.UserInfo;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Collections;

public class JPushReceiverTest extends JobTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A push from the server to the user's alias, or to every device when user is null. */
    private static void push(UserInfo user, int type, int id) {
        // The payload is a JSON object holding the push type and the item id; sendNotification
        // must report success.
        assertTrue(JPushInterface.sendNotification(app(), user == null ? null : String.valueOf(user.getId()), type, "推送",
                "{\"type\":" + type + ",\"id\":" + id + "}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapNotification() throws Exception {
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sends the first posted notification's content intent, as a tap would, and expects the
        // notification to be cleared afterwards.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    private static void onTop(Class<? extends Activity> activity) {
        // A single running task whose top activity is the given class, so code reading the task
        // list sees that screen on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), activity);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** A text view's text, or the first row's message of a list. */
    private static String shown(Activity activity, int id) {
        if (activity.findViewById(id) instanceof RecyclerView) {
            RecyclerView list = activity.findViewById(id);
            // For a list, an empty one gives "" so the caller's contains() check keeps waiting.
            return rows(list) == 0 ? "" : ((TextView) item(list, 0).findViewById(R.id.txt_content)).getText().toString();
        }
        return text(activity, id);
    }

    @Test
    public void arrivingPushesReloadWhatTheyConcern() throws Exception {
        UserInfo user = logIn("13800138001");
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();

        click(home.findViewById(R.id.layout_tools));
        // Waits for the tools tab's unprocessed count to load, then records it after the looper is
        // idle.
        await(() -> !text(home, R.id.tv_unprocessed).equals("待处理：0"));
        awaitIdle();
        final String open = text(home, R.id.tv_unprocessed);
        // Task 4's status changes on the server before its push, so the reload must show a
        // different count.
        server.state().task(4).status = 1;
        push(user, 3, 4);
        await(() -> !text(home, R.id.tv_unprocessed).equals(open));

        click(home.findViewById(R.id.layout_warning));
        final RecyclerView warnings = home.findViewById(R.id.recycleview_warning);
        await(() -> rows(warnings) > 1);
        awaitIdle();
        for (State.Alarm alarm : server.state().alarms) {
            // Every alarm but number 1 is marked treated, so the type-4 push must reload the list
            // down to one row.
            alarm.treated = alarm.id != 1;
        }
        push(user, 4, 1);
        awaitRows(warnings, 1);

        GroupCenterActivity chat = Robolectric.buildActivity(GroupCenterActivity.class,
                new Intent().putExtra("group_center_detail_jump", 1)).setup().get();
        final RecyclerView messages = chat.findViewById(R.id.recycleview_message);
        await(() -> rows(messages) > 0);
        final int count = rows(messages);
        // The second user posts to command centre 1 through the server API with its own token; the
        // first user logs in again afterwards.
        serverGet("appTask/sendCommandCenterMessage.do?userId=2&resType=1&resourceUrl=&commandId=1&content="
                + URLEncoder.encode("现场已清理", "UTF-8") + "&token=" + logIn("13800138002").getToken());
        logIn("13800138001");
        onTop(HomeFragmentActivity.class);
        push(user, 5, 1);
        // Gives any reload started by the push time to run, so the unchanged count is not just an
        // unfinished request.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // With the home screen on top, the chat push leaves the open chat unchanged.
        assertEquals(count, rows(messages));
        onTop(GroupCenterActivity.class);
        push(user, 5, 1);
        // With the chat on top, the same push reloads it and the new message appears.
        awaitRows(messages, count + 1);
    }

    @Test
    public void tappedPushesOpenTheirItem() throws Exception {
        logIn("13800138001");
        // A null user sends every push here to all devices instead of one alias.
        UserInfo user = null;
        onTop(HomeFragmentActivity.class);
        // Each case is push type, item id, the screen expected to open, its id extra, the view to
        // read and the text expected there.
        Object[][] cases = {
                {1, 1, DailyProcessActivity.class, "process_event_detail_jump", R.id.tv_theme, server.state().task(1).theme},
                {2, 3, TrafficProcessActivity.class, "process_event_detail_jump", R.id.tv_content, server.state().task(3).content},
                {3, 4, CollisionProcessActivity.class, "process_event_detail_jump", R.id.tv_content, server.state().task(4).content},
                {4, 1, WarningDetailActivity.class, "warning_record_detail_jump", R.id.tv_project, server.state().project(1).name},
                {5, 2, GroupCenterActivity.class, "group_center_detail_jump", R.id.recycleview_message, "一工区今日施工计划已下发"},
        };
        for (final Object[] c : cases) {
            push(user, (Integer) c[0], (Integer) c[1]);
            tapNotification();
            Intent opened = shadowOf(app()).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), opened.getComponent().getClassName());
            assertEquals(c[1], opened.getIntExtra((String) c[3], 0));
            final Activity screen = Robolectric.buildActivity((Class<? extends Activity>) c[2], opened).setup().get();
            await(() -> shown(screen, (Integer) c[4]).contains((String) c[5]));
        }

        // Drains whatever the opened screens started themselves, so the final check sees only what
        // the last taps start.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens' own requests, such as permissions
        }
        onTop(GroupCenterActivity.class);
        push(user, 5, 2);
        tapNotification();
        push(user, 9, 1);
        tapNotification();
        // Neither the chat push with the chat on top nor the type-9 push starts any activity when
        // tapped.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
