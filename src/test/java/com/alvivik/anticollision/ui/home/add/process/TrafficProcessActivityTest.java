/*
 * Robolectric tests for the accident-task handling screen, opened directly with a task id in
 * process_event_detail_jump. The first test checks the details of task 3 and that an empty reply
 * is refused. It then sends a reply with a picture and a video and checks result code 4100, the
 * closed task, and the task's entry in the server's work-record query. The second test checks that
 * gallery picks stop at four pictures and that the preview list leaves out the add tile.
 */
package com.alvivik.anticollision.ui.home.add.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.add.process.detail.TrafficProcessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class TrafficProcessActivityTest extends JobTestBase {

    /**
     * Waits for the detail request started in setup, so text fields are filled when the caller
     * reads them.
     */
    private static TrafficProcessActivity open(int taskId) throws Exception {
        Intent intent = new Intent().putExtra("process_event_detail_jump", taskId);
        TrafficProcessActivity activity = Robolectric.buildActivity(TrafficProcessActivity.class, intent).setup().get();
        awaitReply();
        return activity;
    }

    @Test
    public void handlingATrafficTaskSendsTheReplyAndClosesIt() throws Exception {
        logIn("13800138001");
        TrafficProcessActivity activity = open(3);
        assertEquals(Arrays.asList("事故任务处理", "京雄城际铁路防撞监测项目", "2024-05-18 15:20:00"), Arrays.asList(
                text(activity, R.id.tv_title), text(activity, R.id.tv_project), text(activity, R.id.tv_create_time)));
        // Only the start of the content is compared; the rest of the text is not pinned down.
        assertTrue(text(activity, R.id.tv_content).startsWith("K12+500处施工车辆"));
        click(activity.findViewById(R.id.tv_title_right));
        assertEquals("请输入处理内容", ShadowToast.getTextOfLatestToast());

        addPictures(activity, activity.findViewById(R.id.recycleview_process_img_list), "t1.png");
        addVideo(activity, activity.findViewById(R.id.recycleview_process_video_list), "t.mp4");
        type(activity.getWindow().getDecorView(), R.id.et_reply, "车辆已拖离");
        click(activity.findViewById(R.id.tv_title_right));
        awaitToast("回复成功");
        assertTrue(activity.isFinishing());
        assertEquals(4100, shadowOf(activity).getResultCode());
        State.Task task = server.state().task(3);
        assertEquals(Arrays.asList(1, "车辆已拖离"), Arrays.asList(task.status, task.reply));
        assertTrue(task.treatedPics.get(0).endsWith("t1.png") && task.treatedVideos.get(0).endsWith("t.mp4"));
        // Queries the work records of types 1 and 2 with status 1 using the user's current token.
        // The trailing comma in "\"id\":3," keeps ids such as 30 from matching.
        assertTrue(serverGet("appTask/getWorkRecordListPage.do?projectId=&pageNumber=1&pageSize=10&userId=1&type=1,2&status=1&token="
                + server.state().user("13800138001").token).contains("\"id\":3,"));
    }

    @Test
    public void theGalleryPicksOnlyWhatIsLeftAndThePreviewSkipsTheAddTile() throws Exception {
        logIn("13800138001");
        TrafficProcessActivity activity = open(3);
        RecyclerView pictures = activity.findViewById(R.id.recycleview_process_img_list);
        addPictures(activity, pictures, "p1.png", "p2.png", "p3.png");
        // The first pick adds 3 pictures; of the second pick of 3, only p4 fits under the limit of
        // four.
        addPictures(activity, pictures, "p4.png", "p5.png", "p6.png");
        click(item(pictures, 0).findViewById(R.id.layout_show_pic));
        List<String> shown = (List<String>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("preview_img_url");
        // Four URLs with p4 last show that the preview holds only real pictures in pick order,
        // without the add tile.
        assertEquals(4, shown.size());
        assertTrue(shown.get(3).endsWith("p4.png"));
    }
}
