/*
 * Tests of the processing hub, plus helpers that the collision and daily tests import. tab()
 * selects a tab and returns the list of the fragment behind it. themes() reads the theme text of
 * each real row, and awaitThemes polls until that list matches exactly. The tests check the tab
 * titles, the open tasks each tab shows with the newest first, and paging through a long list
 * until the server runs out.
 */
package com.alvivik.anticollision.ui.home.add.process;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.add.publish.DailyPublishActivity;
import com.alvivik.anticollision.ui.home.add.record.ViewPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProcessEventActivityTest extends JobTestBase {

    /** The task list of a tab of the hub. */
    static RecyclerView tab(ProcessEventActivity hub, int tab) {
        ((TabLayout) hub.findViewById(R.id.layout_tab)).getTabAt(tab).select();
        // Selecting a tab only queues the page change, so the main looper is idled to run it
        // before the fragment's view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = hub.findViewById(R.id.viewpager);
        // The adapter's item at the tab index is the fragment shown for that tab, so tab position
        // and pager page must stay in the same order.
        return ((ProcessEventFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(tab)).getView()
                .findViewById(R.id.recycleview_process_event);
    }

    /** The themes of the rows shown (none when the list shows its empty row). */
    static List<String> themes(RecyclerView list) {
        List<String> themes = new ArrayList<>();
        for (int row = 0; row < rows(list); row++) {
            TextView theme = item(list, row).findViewById(R.id.text_task_description);
            // The empty-list row has no text_task_description view, so it is skipped, and an empty
            // list gives an empty result.
            if (theme != null) {
                themes.add(theme.getText().toString());
            }
        }
        return themes;
    }

    static void awaitThemes(RecyclerView list, String... themes) throws Exception {
        // List equality checks both count and order, so a wrong sort fails the wait just as a
        // missing task does.
        await(() -> themes(list).equals(Arrays.asList(themes)));
    }

    @Test
    public void eachTabListsTheOpenTasksOfItsTypeWithTheNewlyPublishedFirst() throws Exception {
        logIn("13800138001");
        DailyPublishActivity publish = Robolectric.buildActivity(DailyPublishActivity.class).setup().get();
        pick(publish.findViewById(R.id.popupview_project), 0);
        type(publish.getWindow().getDecorView(), R.id.et_theme, "三工区夜间巡查");
        type(publish.getWindow().getDecorView(), R.id.et_content, "检查防护栏");
        // Publishing happens before the hub is built, so the first load already contains the new
        // task.
        click(publish.findViewById(R.id.tv_title_right));
        awaitToast("发布成功");

        ProcessEventActivity hub = Robolectric.buildActivity(ProcessEventActivity.class).setup().get();
        assertEquals("处理事件", ((TextView) hub.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = hub.findViewById(R.id.layout_tab);
        assertEquals(Arrays.asList("日常任务", "事故任务", "碰撞任务"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        // The freshly published task heads tab 0. Tabs 2 and 1 are read after it, out of tab
        // order, and each tab still shows only its own type.
        awaitThemes(tab(hub, 0), "三工区夜间巡查", "二工区防护栏检查", "一工区夜间施工安全巡查");
        awaitThemes(tab(hub, 2), "2024年05月19日，预警发布");
        awaitThemes(tab(hub, 1), "2024年05月18日，事故任务");
    }

    @Test
    public void aLongListLoadsPageByPageToItsEnd() throws Exception {
        // A user is taken from the server's seed and logged in by its userName, so the test needs
        // no fixed credentials.
        State.User me = server.state().user("13800138005");
        logIn(me.userName);
        for (int i = 1; i <= 10; i++) {
            State.Task task = new State.Task();
            task.id = 100 + i;
            task.type = 1;
            task.projectId = 1;
            task.theme = "旧巡查" + i;
            // Creation dates run from 2024-01-11 to 2024-01-20, older than the seeded tasks, so
            // the extra tasks sort last and 旧巡查1 (the 11th) is the very last row.
            task.createtime = "2024-01-" + (10 + i) + " 08:00:00";
            server.state().tasks.add(task);
        }
        // The expected total is counted from the server's open type-1 tasks for this user instead
        // of being hard-coded.
        int open = 0;
        for (State.Task task : server.state().openTasks(me)) {
            if (task.type == 1) open++;
        }
        ProcessEventActivity hub = Robolectric.buildActivity(ProcessEventActivity.class).setup().get();
        RecyclerView list = tab(hub, 0);
        // The first page fills 10 rows; scrolling to position 10, one past the last, triggers the
        // next page.
        awaitRows(list, 10);
        list.scrollToPosition(10);
        final int all = open;
        awaitRows(list, all);
        // Scrolling to the end again asks for another page; the server has none, so the list shows
        // 已经到底了 and keeps exactly all rows.
        list.scrollToPosition(all);
        assertEquals("旧巡查1", ((TextView) item(list, all - 1).findViewById(R.id.text_task_description)).getText().toString());
        awaitToast("已经到底了");
        assertEquals(all, rows(list));
    }
}
