/*
 * Tests the functions tab of the home screen. openFunctionsTab logs in, opens the home activity,
 * clicks the tools tab and keeps the FunctionFragment's root view in tab, which text and
 * awaitCounts then read. One test checks the processed and open counts, the warning line filled in
 * by the scheduler tick, the screen each function cell starts, and the line's link to the warning
 * page. The other adds a task on the server and posts a FunctionEvent to show that the counts
 * reload.
 */
package com.alvivik.anticollision.ui.home.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.helper.schedule.ScheduleHelper;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.customview.RedBadgeFunctionRelativeLayout;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.ui.home.add.event.FunctionEvent;
import com.alvivik.anticollision.ui.home.add.monitor.MonitorActivity;
import com.alvivik.anticollision.ui.home.add.process.ProcessEventActivity;
import com.alvivik.anticollision.ui.home.add.publish.PublishActivity;
import com.alvivik.anticollision.ui.home.add.record.RecordActivity;
import com.alvivik.anticollision.ui.home.add.sensor.SeparateSensorActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FunctionFragmentTest extends JobTestBase {

    /**
     * Both fields are set by openFunctionsTab and stay null until it has run, so the helpers below
     * must be called after it.
     */
    private HomeFragmentActivity home;
    private View tab;

    private void openFunctionsTab(String phone) throws Exception {
        logIn(phone);
        home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        click(home.findViewById(R.id.layout_tools));
        // Scans every fragment the manager holds, because the pager creates several; tab stays
        // null if no FunctionFragment exists, and the last one found wins.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FunctionFragment) tab = fragment.getView();
        }
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * Waits until all three labels show their prefixed values together, since they may be filled
     * at different moments, then checks that the process cell's badge equals the open count.
     */
    private void awaitCounts(int total, int month, int open) throws Exception {
        await(() -> ("累计处理：" + total).equals(text(R.id.tv_total_process_event))
                && ("本月处理：" + month).equals(text(R.id.tv_current_month_processed))
                && ("待处理：" + open).equals(text(R.id.tv_unprocessed)));
        assertEquals(open, ((RedBadgeFunctionRelativeLayout) tab.findViewById(R.id.layout_process)).getBadgeNum());
    }

    @Test
    public void countsShowAndEachFunctionOpensItsScreen() throws Exception {
        // User 001: 2 tasks handled (none this month), 4 open, 12 warnings untreated.
        openFunctionsTab("13800138001");
        awaitCounts(2, 0, 4);
        // The to-do line shows the warning count from the scheduler's next tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScheduleHelper.PERIOD));
        await(() -> "当前有12条预警待处理，查看".equals(text(R.id.tv_new_task)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_new_task).getVisibility());

        // Parallel arrays: clicking cells[i] must start screens[i]; the process cell is clicked
        // through its layout, the one that carries the badge.
        int[] cells = {R.id.tv_sensor, R.id.tv_record, R.id.tv_publish, R.id.layout_process, R.id.tv_monitor};
        Class<?>[] screens = {SeparateSensorActivity.class, RecordActivity.class, PublishActivity.class,
                ProcessEventActivity.class, MonitorActivity.class};
        for (int i = 0; i < cells.length; i++) {
            click(tab.findViewById(cells[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The video cell starts no screen and only shows a not-yet-open toast.
        click(tab.findViewById(R.id.tv_video));
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());

        TextView line = tab.findViewById(R.id.tv_new_task);
        ((Spanned) line.getText()).getSpans(0, line.length(), ClickableSpan.class)[0].onClick(line);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.layout_content_fragment)).getCurrentItem());
        assertEquals(home.getString(R.string.warning_record_title), ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aFunctionEventReloadsTheCounts() throws Exception {
        // User 002: 1 task handled, 3 open; a new task for her only.
        openFunctionsTab("13800138002");
        awaitCounts(1, 0, 3);
        // Letting the first load settle keeps it from mixing with the reload the event triggers.
        awaitIdle();
        // The new task goes to user id 2 in project 1, and it raises only the open count, from 3
        // to 4.
        State.Task task = new State.Task();
        task.id = 100;
        task.receiveId = 2;
        task.projectId = 1;
        server.state().tasks.add(task);
        // Posting the event on the default bus is what makes the fragment fetch its counts again.
        EventBus.getDefault().post(new FunctionEvent());
        awaitCounts(1, 0, 4);
    }
}
