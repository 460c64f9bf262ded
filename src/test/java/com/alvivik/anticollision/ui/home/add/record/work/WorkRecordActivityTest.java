/*
 * Tests the work-record list. The first test checks row text and that a row opens the work-record
 * detail with its id and type. The second test adds a second project and eleven closed tasks
 * through closedTask, then checks paging, the end-of-list toast and the project filter. closedTask
 * and cell are public and static so the collision-record test can reuse them, and the extra
 * project is removed in finally so the shared user is restored.
 */
package com.alvivik.anticollision.ui.home.add.record.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.add.record.work.detail.WorkRecordDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class WorkRecordActivityTest extends JobTestBase {

    /** A closed task of the project, closed on the given day. */
    public static State.Task closedTask(int id, int type, int projectId, String theme, String day) {
        State.Task task = new State.Task();
        task.id = id;
        task.type = type;
        task.status = 1;
        task.projectId = projectId;
        task.theme = theme;
        task.createtime = day + " 08:00:00";
        task.completetime = day + " 09:00:00";
        server.state().tasks.add(task);
        return task;
    }

    public static String cell(RecyclerView list, int row, int id) {
        // Scrolls to row + 1, so the target row is within the range the list has laid out and
        // bound before it is read.
        list.scrollToPosition(row + 1);
        return ((TextView) item(list, row).findViewById(id)).getText().toString();
    }

    @Test
    public void closedTasksShowNewestFirstAndOpenTheirDetail() throws Exception {
        logIn("13800138001");
        WorkRecordActivity activity = Robolectric.buildActivity(WorkRecordActivity.class).setup().get();
        assertEquals("工作记录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycleview_work_record);
        await(() -> rows(list) > 0);
        // Row 1's theme has the date-stamped form a traffic publish produces, as seen in
        // TrafficPublishActivityTest.
        assertEquals(Arrays.asList("2024-05-15 08:00:00", "一工区设备月度检修", "2024年05月10日，事故任务"), Arrays.asList(
                cell(list, 0, R.id.tv_date_time), cell(list, 0, R.id.tv_work_theme), cell(list, 1, R.id.tv_work_theme)));

        click(item(list, 1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is task 6 of type 2, and the detail receives both values as int extras.
        // WorkRecordDetailActivityTest shows how the type changes the layout.
        assertEquals(Arrays.asList(6, 2), Arrays.asList(detail.getIntExtra("work_record_detail_jump", 0),
                detail.getIntExtra("work_record_detail_title", 0)));
    }

    @Test
    public void theListPagesAndFiltersByProject() throws Exception {
        State.User me = server.state().user("13800138001");
        logIn(me.userName);
        me.projectIds.add(2);
        try {
            // One type-1 task belongs to project 2. Ten type-2 tasks belong to project 1, dated
            // January 11 through 20.
            closedTask(200, 1, 2, "郑万三工区巡查", "2024-02-01");
            for (int i = 1; i <= 10; i++) {
                closedTask(200 + i, 2, 1, "旧事故" + i, "2024-01-" + (10 + i));
            }
            WorkRecordActivity activity = Robolectric.buildActivity(WorkRecordActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycleview_work_record);
            // The first page holds 10 rows, and after scrolling there are 13 in all. Row 12 is the
            // oldest added task (i = 1, January 11).
            awaitRows(list, 10);
            list.scrollToPosition(10);
            awaitRows(list, 13);
            assertEquals("旧事故1", cell(list, 12, R.id.tv_work_theme));
            awaitToast("已经到底了");

            View projects = activity.findViewById(R.id.popupview_project);
            // Index 1 selects project 2, leaving only its single task. The popup's first text_item
            // then clears the filter, and the first page of 10 rows returns.
            pick(projects, 1);
            awaitRows(list, 1);
            assertEquals("郑万三工区巡查", cell(list, 0, R.id.tv_work_theme));
            tapAnchor(projects);
            click(shownPopup().getContentView().findViewById(R.id.text_item));
            awaitRows(list, 10);
        } finally {
            // Restores the shared user's project list whether or not the assertions passed.
            me.projectIds.remove(Integer.valueOf(2));
        }
    }
}
