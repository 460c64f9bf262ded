/*
 * Robolectric tests for the collision-task handling screen, run against the in-process server from
 * JobTestBase. The main test opens the hub's collision tab, follows a row into the detail screen,
 * and checks its capture picture and video links. It then sends a reply with one picture and one
 * video and checks task 4 on the server. The other tests check that separate video uploads keep
 * their own URLs, that the picture list tops out at four, and that a task missing on the server
 * blocks the reply.
 */
package com.alvivik.anticollision.ui.home.add.process;

import static com.alvivik.anticollision.ui.home.add.process.ProcessEventActivityTest.awaitThemes;
import static com.alvivik.anticollision.ui.home.add.process.ProcessEventActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.VideoViewActivity;
import com.alvivik.anticollision.ui.home.add.process.detail.CollisionProcessActivity;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class CollisionProcessActivityTest extends JobTestBase {

    /**
     * Builds the screen from the given intent, then calls awaitReply so the detail request started
     * during setup has answered before any field is read.
     */
    private static CollisionProcessActivity open(Intent intent) throws Exception {
        CollisionProcessActivity activity = Robolectric.buildActivity(CollisionProcessActivity.class, intent).setup().get();
        awaitReply();
        return activity;
    }

    @Test
    public void handlingACollisionTaskShowsItsCaptureAndSendsTheReply() throws Exception {
        logIn("13800138001");
        ProcessEventActivity hub = Robolectric.buildActivity(ProcessEventActivity.class).setup().get();
        RecyclerView tasks = tab(hub, 2);
        // A single theme row means the collision tab has loaded; the row click uses
        // startActivityForResult, which is why the result-variant accessor is read next.
        awaitThemes(tasks, "2024年05月19日，预警发布");
        click(item(tasks, 0));
        Intent intent = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(CollisionProcessActivity.class.getName(), intent.getComponent().getClassName());
        // The intent captured from the hub is replayed into a fresh activity, so the detail screen
        // gets exactly the task id the row put in it.
        CollisionProcessActivity activity = open(intent);
        assertEquals(Arrays.asList("碰撞预警处理", "2024-05-19 11:00:00", "K12+100发生碰撞预警，请立即前往现场处置。"), Arrays.asList(
                text(activity, R.id.tv_title), text(activity, R.id.tv_create_time), text(activity, R.id.tv_content)));
        click(activity.findViewById(R.id.img_scene_picture));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // preview_img_url carries a list of URLs, and the task's capture is the first one.
        assertTrue(((List<String>) preview.getSerializableExtra("preview_img_url")).get(0).endsWith("capture.png"));
        click(activity.findViewById(R.id.img_scene_video));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("一工区K12+300固定监控", ((SingleMonitorBean) video.getSerializableExtra("video_info")).getNodeName());

        // Sending with the reply box empty only shows a toast and posts nothing.
        click(activity.findViewById(R.id.tv_title_right));
        assertEquals("请输入回复", ShadowToast.getTextOfLatestToast());
        addPictures(activity, activity.findViewById(R.id.recycleview_process_img_list), "c1.png");
        addVideo(activity, activity.findViewById(R.id.recycleview_process_video_list), "c.mp4");
        type(activity.getWindow().getDecorView(), R.id.et_reply, "已到场处置");
        click(activity.findViewById(R.id.tv_title_right));
        awaitToast("回复成功");
        // After a successful reply the collision screen sets 4102, while the daily and traffic
        // screens in the neighbouring tests set 4100.
        assertEquals(4102, shadowOf(activity).getResultCode());
        State.Task task = server.state().task(4);
        // Status 1 marks the task handled; the single added picture and video are stored on it.
        assertEquals(Arrays.asList(1, "已到场处置", 1), Arrays.asList(task.status, task.reply, task.treatedPics.size()));
        assertTrue(task.treatedVideos.get(0).endsWith("c.mp4"));
        // Handing the result back makes the hub reload. Task 4 is no longer open, so the tab is
        // expected to show no theme rows, and themes() skips its empty row.
        shadowOf(hub).receiveResult(intent, 4102, null);
        awaitThemes(tasks);
    }

    @Test
    public void eachVideoBatchKeepsItsUrlsAndTheGalleryPicksOnlyWhatIsLeft() throws Exception {
        logIn("13800138001");
        CollisionProcessActivity activity = open(new Intent().putExtra("process_event_detail_jump", 4));
        RecyclerView videos = activity.findViewById(R.id.recycleview_process_video_list);
        // Two separate uploads give two rows; playing row 0 and row 1 must give URLs ending in
        // -a.mp4 and -b.mp4, so the second batch must not overwrite the first batch's URL.
        addVideo(activity, videos, "a.mp4");
        addVideo(activity, videos, "b.mp4");
        assertTrue(playedVideo(activity, videos, 0).endsWith("-a.mp4"));
        assertTrue(playedVideo(activity, videos, 1).endsWith("-b.mp4"));

        RecyclerView pictures = activity.findViewById(R.id.recycleview_process_img_list);
        // The second pick asks for 2 pictures, but only 1 slot is left after 3, so the preview
        // from row 0 lists 4 URLs.
        addPictures(activity, pictures, "p1.png", "p2.png", "p3.png");
        addPictures(activity, pictures, "p4.png", "p5.png");
        click(item(pictures, 0).findViewById(R.id.layout_show_pic));
        assertEquals(4, ((List<String>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("preview_img_url")).size());
    }

    @Test
    public void withoutItsDetailTheReplyIsRefused() throws Exception {
        logIn("13800138001");
        // Task 999 is not on the server, so the detail load fails with 任务不存在. A reply typed
        // afterwards is refused with its own toast instead of being posted.
        CollisionProcessActivity activity = open(new Intent().putExtra("process_event_detail_jump", 999));
        assertEquals("任务不存在", ShadowToast.getTextOfLatestToast());
        type(activity.getWindow().getDecorView(), R.id.et_reply, "已处理");
        click(activity.findViewById(R.id.tv_title_right));
        assertEquals("获取碰撞任务详情失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
