/*
 * Opens the work-record detail with an id and a type as int extras and checks what each type
 * shows. Type 1 (a daily record, task 5) shows start and end days and hides the accident time.
 * Type 2 (an accident record, task 6) hides both days and shows the accident time. visibility
 * returns the three time rows in a fixed order, which the assertions compare against.
 */
package com.alvivik.anticollision.ui.home.add.record.work.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class WorkRecordDetailActivityTest extends JobTestBase {

    /**
     * Both extras are ints, and awaitReply is called before the activity is returned. Callers
     * therefore read labels only after that wait.
     */
    private static WorkRecordDetailActivity open(int id, int type) throws Exception {
        Intent intent = new Intent().putExtra("work_record_detail_jump", id).putExtra("work_record_detail_title", type);
        WorkRecordDetailActivity activity = Robolectric.buildActivity(WorkRecordDetailActivity.class, intent).setup().get();
        awaitReply();
        return activity;
    }

    /**
     * The order is start time, end time, accident time, and the expected lists follow the same
     * order.
     */
    private static List<Integer> visibility(Activity activity) {
        return Arrays.asList(activity.findViewById(R.id.layout_start_time).getVisibility(),
                activity.findViewById(R.id.layout_end_time).getVisibility(), activity.findViewById(R.id.layout_traffic_time).getVisibility());
    }

    @Test
    public void aDailyRecordShowsItsDaysReplyAndPictures() throws Exception {
        logIn("13800138001");
        WorkRecordDetailActivity activity = open(5, 1);
        assertEquals(Arrays.asList("工作任务详情", "京雄城际铁路防撞监测项目", "2024-05-15", "2024-05-16", "一工区设备月度检修", "张伟",
                "完成一工区全部传感器的月度检修。", "已完成巡查，设备运行正常"), Arrays.asList(text(activity, R.id.tv_title),
                text(activity, R.id.tv_project), text(activity, R.id.tv_create_time), text(activity, R.id.tv_end_time),
                text(activity, R.id.tv_theme), text(activity, R.id.tv_handler), text(activity, R.id.tv_content), text(activity, R.id.tv_reply)));
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE), visibility(activity));
        RecyclerView treated = activity.findViewById(R.id.recycleview_process_img_list);
        // Only the first processed picture is tapped, and only the first URL of the preview list
        // is checked.
        click(item(treated, 0).findViewById(R.id.image_select));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(((List<String>) preview.getSerializableExtra("preview_img_url")).get(0).endsWith("capture.png"));
    }

    @Test
    public void anAccidentRecordShowsOnlyItsTime() throws Exception {
        logIn("13800138001");
        WorkRecordDetailActivity activity = open(6, 2);
        // Type 2 changes the title and fills tv_traffic_time with a full date and time, instead of
        // the two separate days of type 1.
        assertEquals(Arrays.asList("事故任务详情", "2024-05-10 10:30:00", "李娜", "车辆已拖离，线路恢复通行"), Arrays.asList(
                text(activity, R.id.tv_title), text(activity, R.id.tv_traffic_time), text(activity, R.id.tv_handler), text(activity, R.id.tv_reply)));
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), visibility(activity));
    }
}
