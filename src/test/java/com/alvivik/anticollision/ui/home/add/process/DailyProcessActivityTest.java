/*
 * Robolectric tests for the daily-task handling screen, reached through tab 0 of the processing
 * hub. The first test opens the older of the two seeded tasks (id 1), checks its dates, theme and
 * picture preview, and checks that an empty reply leaves the task open. It then posts a reply with
 * two pictures and one video and checks the result code 4100 and the stored task. Last, it checks
 * that the hub drops the task and that the task heads the work records. The second test
 * invalidates the server token between two video uploads and checks that the failed upload's row
 * is removed.
 */
package com.alvivik.anticollision.ui.home.add.process;

import static com.alvivik.anticollision.ui.home.add.process.ProcessEventActivityTest.awaitThemes;
import static com.alvivik.anticollision.ui.home.add.process.ProcessEventActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.add.process.detail.DailyProcessActivity;
import com.alvivik.anticollision.ui.home.add.record.work.WorkRecordActivity;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class DailyProcessActivityTest extends JobTestBase {

    @Test
    public void handlingADailyTaskSendsTheReplyAndMovesItToTheRecords() throws Exception {
        logIn("13800138001");
        ProcessEventActivity hub = Robolectric.buildActivity(ProcessEventActivity.class).setup().get();
        RecyclerView tasks = tab(hub, 0);
        // The newest task is listed first, so row 1 is 一工区夜间施工安全巡查, and the started intent shows
        // its id is 1.
        awaitThemes(tasks, "二工区防护栏检查", "一工区夜间施工安全巡查");
        click(item(tasks, 1));
        Intent open = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(DailyProcessActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("process_event_detail_jump", 0));

        DailyProcessActivity activity = Robolectric.buildActivity(DailyProcessActivity.class, open).setup().get();
        // The detail request runs asynchronously from setup; awaitReply waits for it before the
        // fields are compared.
        awaitReply();
        assertEquals(Arrays.asList("日常任务处理", "2024-05-20", "2024-05-22", "一工区夜间施工安全巡查"), Arrays.asList(
                text(activity, R.id.tv_title), text(activity, R.id.tv_create_time), text(activity, R.id.tv_end_time), text(activity, R.id.tv_theme)));
        RecyclerView taskPictures = activity.findViewById(R.id.recycleview_img_list);
        // Clicking a picture of the task itself opens the preview with the task's capture URL.
        click(item(taskPictures, 0).findViewById(R.id.image_select));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(((List<String>) preview.getSerializableExtra("preview_img_url")).get(0).endsWith("capture.png"));

        click(activity.findViewById(R.id.tv_title_right));
        assertEquals("请输入处理内容", ShadowToast.getTextOfLatestToast());
        // Status 0 means still open; the refused empty reply must not change it.
        assertEquals(0, server.state().task(1).status);

        RecyclerView pictures = activity.findViewById(R.id.recycleview_process_img_list);
        addPictures(activity, pictures, "d1.png", "d2.png");
        RecyclerView videos = activity.findViewById(R.id.recycleview_process_video_list);
        addVideo(activity, videos, "d.mp4");
        type(activity.getWindow().getDecorView(), R.id.et_reply, "已巡查，设备正常");
        click(activity.findViewById(R.id.tv_title_right));
        awaitToast("处理成功");
        assertTrue(activity.isFinishing());
        assertEquals(4100, shadowOf(activity).getResultCode());
        State.Task task = server.state().task(1);
        assertEquals(Arrays.asList(1, "已巡查，设备正常", 2, 1), Arrays.asList(task.status, task.reply, task.treatedPics.size(), task.treatedVideos.size()));
        // Pictures are stored in the order picked, so index 1 is d2.png.
        assertTrue(task.treatedPics.get(1).endsWith("d2.png") && task.treatedVideos.get(0).endsWith("d.mp4"));

        shadowOf(hub).receiveResult(open, 4100, null);
        // Once the hub receives 4100 it reloads, and task 1 is gone because it is no longer open.
        awaitThemes(tasks, "二工区防护栏检查");
        WorkRecordActivity records = Robolectric.buildActivity(WorkRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycleview_work_record);
        // The work-record list loads asynchronously, so await polls until it has rows and the
        // first one shows the task just handled.
        await(() -> rows(list) > 0 && "一工区夜间施工安全巡查".equals(
                ((TextView) item(list, 0).findViewById(R.id.tv_work_theme)).getText().toString()));
    }

    @Test
    public void videosWhoseUploadFailsAreTakenOffTheList() throws Exception {
        logIn("13800138001");
        DailyProcessActivity activity = Robolectric.buildActivity(DailyProcessActivity.class,
                new Intent().putExtra("process_event_detail_jump", 1)).setup().get();
        awaitReply();
        RecyclerView videos = activity.findViewById(R.id.recycleview_process_video_list);
        addVideo(activity, videos, "a.mp4");
        // Replacing the stored token on the server makes the app's token stale, so the next upload
        // (b.mp4) fails while a.mp4 already succeeded.
        server.state().user("13800138001").token = "elsewhere";
        addVideo(activity, videos, "b.mp4");
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Two rows remain: a.mp4 and the add row; the row for b.mp4 was taken off again.
        assertEquals(2, rows(videos));
        assertTrue(playedVideo(activity, videos, 0).endsWith("-a.mp4"));
        // The expired-login path starts an activity for result; answering it with RESULT_CANCELED
        // completes that pending request.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }
}
