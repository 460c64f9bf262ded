/*
 * Covers the warnings tab of the home screen: paging through untreated warnings, handling one,
 * filtering by warning type and work area, and reloading on a push event. The setup opens the tab
 * for the first user with the second page already loaded, so every test starts from the full
 * untreated list. Expected rows are read by pile number, after scrolling so the row is laid out.
 * One test adds an extra alarm to the server state and removes it again in a finally block.
 */
package com.alvivik.anticollision.ui.home.warning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.ui.home.warning.detail.WarningDetailActivity;
import com.alvivik.anticollision.ui.home.warning.event.RefreshWarningEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class WarningFragmentTest extends JobTestBase {

    private HomeFragmentActivity home;
    private View tab;
    private RecyclerView list;

    /** The home of user 001 (12 untreated warnings at first, 10 a page) on the warnings tab, its second page loaded. */
    @Before
    public void openWarningsTab() throws Exception {
        logIn("13800138001");
        // The number of untreated warnings is taken from the server, and the badge and the full
        // list are both checked against it.
        int untreated = server.state().untreatedAlarms(server.state().user("13800138001")).size();
        home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        // Waits for the home badge to show that number before leaving the first tab, so the
        // warning request has completed.
        await(() -> home.getWarningNum() == untreated);
        click(home.findViewById(R.id.layout_warning));
        // The tab's view is taken from whichever fragment in the manager is a WarningFragment.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WarningFragment) tab = fragment.getView();
        }
        list = tab.findViewById(R.id.recycleview_warning);
        // A page holds ten rows, so scrolling to the end afterwards must fetch the remaining ones,
        // 12 in all.
        awaitRows(list, 10);
        scrollToEnd();
        awaitRows(list, untreated);
    }

    @Test
    public void pagesToTheEndAndHandlingAWarningRefreshesTheListAndLowersTheBadge() throws Exception {
        // A second scroll at the end finds nothing more and shows the end-of-list toast, leaving
        // the count at 12.
        scrollToEnd();
        awaitToast("已经到底了");
        assertEquals(12, rows(list));
        assertEquals("K12+100", pileNum(0));
        assertEquals("2024-05-18 10:24:00", ((TextView) row(0).findViewById(R.id.tv_warning_datetime)).getText().toString());

        click(row(0));
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(WarningDetailActivity.class.getName(), request.intent.getComponent().getClassName());
        // The first row is warning 12, and its id goes to the detail screen under
        // "warning_record_detail_jump".
        assertEquals(12, request.intent.getIntExtra("warning_record_detail_jump", 0));
        WarningDetailActivity detail = Robolectric.buildActivity(WarningDetailActivity.class, request.intent).setup().get();
        awaitReply();
        type(detail.getWindow().getDecorView(), R.id.et_reply, "已复位");
        click(detail.findViewById(R.id.tv_handled));
        awaitToast("处理成功");
        // Hands the detail screen's result code back to the home activity, which triggers the
        // reload checked next.
        shadowOf(home).receiveResult(request.intent, shadowOf(detail).getResultCode(), null);

        // After handling, the list restarts at page one: ten rows, with a different warning
        // (K12+700) now first.
        await(() -> rows(list) == 10 && "K12+700".equals(pileNum(0)));
        // The badge drops from 12 to 11 once warning 12 is treated.
        assertEquals(11, home.getWarningNum());
        scrollToEnd();
        awaitRows(list, 11);
    }

    @Test
    public void filtersByTypeAndWorkAreaStartAtPageOne() throws Exception {
        // 低电量: warnings 9, 5 and 4.
        pick(tab.findViewById(R.id.popupview_status), 1);
        awaitRows(list, 3);
        assertEquals("K12+400", pileNum(0));
        assertEquals("K13+100", pileNum(1));

        // 京雄二工区 holds only warning 5.
        pick(tab.findViewById(R.id.popupview_work_area), 1);
        awaitRows(list, 1);
        assertEquals("K13+100", pileNum(0));

        // Opening the work-area popup again and picking its first item brings back the three
        // low-battery rows, so the type filter stays in force.
        tapAnchor(tab.findViewById(R.id.popupview_work_area));
        click(shownPopup().getContentView().findViewById(R.id.text_item));
        awaitRows(list, 3);
    }

    @Test
    public void aPushReloadsTheListFromPageOne() throws Exception {
        int shown = rows(list);
        EventBus.getDefault().post(new RefreshWarningEvent());
        // The push event is handled asynchronously, so the test waits for the count to change from
        // the 12 loaded in setup.
        await(() -> rows(list) != shown);
        // The reload goes back to page one, ten rows, instead of keeping both pages.
        assertEquals(10, rows(list));
    }

    @Test
    public void aFilterPickedAtTheEndOfTheListPagesAgain() throws Exception {
        scrollToEnd();
        awaitToast("已经到底了");
        // An extra untreated alarm on sensor 1 makes the first work area hold more than one page.
        State.Alarm alarm = new State.Alarm();
        alarm.id = 99;
        alarm.sensorId = 1;
        alarm.alarmType = "1";
        alarm.createtime = "2024-05-01 08:00:00";
        server.state().alarms.add(alarm);
        try {
            // 京雄一工区 holds all but warning 5: more than a page.
            pick(tab.findViewById(R.id.popupview_work_area), 0);
            awaitRows(list, 10);
            scrollToEnd();
            // With alarm 99 added there are 13 untreated warnings; leaving out warning 5 of the
            // other work area gives 12 rows after the second page.
            awaitRows(list, server.state().untreatedAlarms(server.state().user("13800138001")).size() - 1);
        } finally {
            // Removed in finally so the shared server state loses the alarm even when an assertion
            // above fails.
            server.state().alarms.remove(alarm);
        }
    }

    private String pileNum(int row) {
        return ((TextView) row(row).findViewById(R.id.tv_warning_pile_num)).getText().toString();
    }

    private View row(int row) {
        // The list only has views for positions it has laid out, so it scrolls just past the row
        // before the lookup.
        list.scrollToPosition(row + 1);
        return item(list, row);
    }

    private void scrollToEnd() {
        // Scrolls to the last adapter position and runs the main looper so the scroll, and any
        // next-page load it starts, take effect.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
