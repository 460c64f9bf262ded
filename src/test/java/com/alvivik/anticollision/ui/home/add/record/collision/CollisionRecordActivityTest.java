/*
 * Tests the collision-record list against the fake server, reusing closedTask and cell from the
 * work-record test. The first test checks that handled warnings and collision tasks appear
 * together in one list, and that a warning row opens the warning detail while a task row opens the
 * collision-record detail, each with its id extra. The second test adds a second project and
 * eleven closed collision tasks, then checks paging, the end-of-list toast and the project filter.
 * It removes the extra project in finally, so the shared user is restored even when an assertion
 * fails.
 */
package com.alvivik.anticollision.ui.home.add.record.collision;

import static com.alvivik.anticollision.ui.home.add.record.work.WorkRecordActivityTest.cell;
import static com.alvivik.anticollision.ui.home.add.record.work.WorkRecordActivityTest.closedTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.CollisionRecordDetailActivity;
import com.alvivik.anticollision.ui.home.warning.detail.WarningDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class CollisionRecordActivityTest extends JobTestBase {

    @Test
    public void handledWarningsAndTasksShowNewestFirstAndOpenTheirDetail() throws Exception {
        logIn("13800138001");
        CollisionRecordActivity activity = Robolectric.buildActivity(CollisionRecordActivity.class).setup().get();
        assertEquals("碰撞记录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycleview_collision_record);
        await(() -> rows(list) > 0);
        // Rows mix both sources: row 0 is the warning opened below and row 1 is a task.
        assertEquals(Arrays.asList("2024-05-04 14:40:00", "K12+800发生碰撞预警", "2024-05-04 14:50:00", "2024-05-03 09:12:00"),
                Arrays.asList(cell(list, 0, R.id.tv_collision_date), cell(list, 0, R.id.tv_collision_theme),
                        cell(list, 1, R.id.tv_collision_date), cell(list, 2, R.id.tv_collision_date)));

        click(item(list, 0));
        Intent warning = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarningDetailActivity.class.getName(), warning.getComponent().getClassName());
        // Row 0 is a warning. Its detail gets the id as an int extra plus a flag marking it as
        // already handled.
        assertEquals(15, warning.getIntExtra("warning_record_detail_jump", 0));
        assertTrue(warning.getBooleanExtra("warning_record_is_processed_jump", false));
        click(item(list, 1));
        Intent task = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollisionRecordDetailActivity.class.getName(), task.getComponent().getClassName());
        // Row 1 is a task, and its id travels as a String rather than an int.
        assertEquals("7", task.getStringExtra("collision_record_detail_jump"));
    }

    @Test
    public void theListPagesAndFiltersByProject() throws Exception {
        State.User me = server.state().user("13800138001");
        logIn(me.userName);
        me.projectIds.add(2);
        try {
            // The project-2 task gets sensor 12 and the ten older tasks get sensor 1. The filtered
            // row later shows a sensor-based theme instead of the task's own theme.
            closedTask(300, 3, 2, "郑万碰撞", "2024-02-01").sensorId = 12;
            for (int i = 1; i <= 10; i++) {
                // Days run "2024-01-11" for i = 1 through "2024-01-20" for i = 10.
                closedTask(300 + i, 3, 1, "旧碰撞" + i, "2024-01-" + (10 + i)).sensorId = 1;
            }
            CollisionRecordActivity activity = Robolectric.buildActivity(CollisionRecordActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycleview_collision_record);
            // The first page holds 10 rows. Scrolling to position 10 brings the second page and 14
            // rows in all. The last row, 13, is the oldest added task, created on January 11 at
            // 08:00.
            awaitRows(list, 10);
            list.scrollToPosition(10);
            awaitRows(list, 14);
            assertEquals("2024-01-11 08:00:00", cell(list, 13, R.id.tv_collision_date));
            // The end-of-list toast is awaited only after the final page has loaded.
            awaitToast("已经到底了");

            View projects = activity.findViewById(R.id.popupview_project);
            // Index 1 of the project popup selects project 2, which leaves only the single task
            // added with that project.
            pick(projects, 1);
            awaitRows(list, 1);
            assertEquals("K13+200发生碰撞预警", cell(list, 0, R.id.tv_collision_theme));
            tapAnchor(projects);
            // Reopening the popup and tapping its first text_item clears the filter, and the first
            // page of 10 rows returns.
            click(shownPopup().getContentView().findViewById(R.id.text_item));
            awaitRows(list, 10);
        } finally {
            // Integer.valueOf makes remove(Object) drop the id 2, whereas remove(2) would remove
            // by position.
            me.projectIds.remove(Integer.valueOf(2));
        }
    }
}
