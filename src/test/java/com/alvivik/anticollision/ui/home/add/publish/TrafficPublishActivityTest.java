/*
 * Drives the traffic-publish screen against the fake server. The first test picks a project, types
 * content, adds, previews and deletes pictures, adds and plays videos, publishes, and then checks
 * the stored task field by field. The second test checks the validation toasts for a missing
 * project and missing content, and that neither failed attempt stores a task. deviceAt(false)
 * gives a location fix without an address, which is why the stored task carries an empty address
 * and zero coordinates.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;
import com.alvivik.anticollision.ui.video.PlayVideoActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrafficPublishActivityTest extends PublishTestBase {

    @Test
    public void publishesTrafficTaskWithEachBatchOfPicturesAndVideos() throws Exception {
        logIn("13800138001");
        deviceAt(false);
        TrafficPublishActivity activity = Robolectric.buildActivity(TrafficPublishActivity.class).setup().get();
        pick(activity.findViewById(R.id.popupview_project), 0);
        type(activity.getWindow().getDecorView(), R.id.edit_content, "K12+500处车辆刮擦防护栏");

        SuperRecyclerView pictures = activity.findViewById(R.id.recycleview_img_list);
        addPictures(activity, pictures, "p1.png", "p2.png", "p3.png");
        // with 3 pictures there is room for one more only
        addPictures(activity, pictures, "p4.png", "p5.png");
        // Five pictures were offered but four kept, so the preview list holds four entries, the
        // fourth being p4; p5 was dropped by the limit.
        click(item(pictures, 0).findViewById(R.id.layout_show_pic));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        List<String> shown = (List<String>) preview.getSerializableExtra("preview_img_url");
        assertEquals(4, shown.size());
        assertTrue(shown.get(3).endsWith("p4.png"));
        // Deleting the first picture (p1) leaves p2, p3 and p4. That is why the task later has
        // three pictures starting with p2.
        click(item(pictures, 0).findViewById(R.id.iv_delete));

        SuperRecyclerView videos = activity.findViewById(R.id.recycleview_video_list);
        addVideo(activity, videos, "v1.mp4");
        addVideo(activity, videos, "v2.mp4");
        click(item(videos, 1).findViewById(R.id.layout_show_video));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // Item 1 is the second video. Its URL ends in "-v2.mp4", so the stored name carries a
        // prefix before the file name.
        assertTrue(play.getStringExtra("play_video_url").endsWith("-v2.mp4"));

        publish(activity);
        awaitToast("发布成功");
        // Publishing both sets this result code and finishes the screen.
        assertEquals(4101, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        State.Task task = lastTask();
        assertEquals(2, task.type);
        // Picking index 0 of the project popup yields project id 1 in the fake server's data.
        assertEquals(1, task.projectId);
        assertEquals("K12+500处车辆刮擦防护栏", task.content);
        // The test never typed a theme, so the screen fills it in itself: today's date in this
        // format followed by a fixed suffix. Type 2 is likewise set by the screen.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date()) + "，事故任务", task.theme);
        assertEquals(3, task.pics.size());
        assertTrue(task.pics.get(0).endsWith("p2.png"));
        assertEquals(2, task.videos.size());
        assertTrue(task.videos.get(0).endsWith("v1.mp4"));
        assertTrue(task.videos.get(1).endsWith("v2.mp4"));
        // the device's fix had no address, so none was taken
        assertEquals(Arrays.asList("", "0.0", "0.0"), Arrays.asList(task.address, task.bdlat, task.bdlng));
    }

    @Test
    public void emptyFieldsShowTheirMessages() throws Exception {
        logIn("13800138001");
        TrafficPublishActivity activity = Robolectric.buildActivity(TrafficPublishActivity.class).setup().get();
        // Counted before publishing, so the final assertion shows that neither failed attempt
        // created a task.
        int tasks = server.state().tasks.size();
        publish(activity);
        // The project is checked before the content. With nothing filled in only the project
        // message shows, and after a project is picked the content message appears.
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        pick(activity.findViewById(R.id.popupview_project), 0);
        publish(activity);
        assertEquals("请输入任务内容", ShadowToast.getTextOfLatestToast());
        assertEquals(tasks, server.state().tasks.size());
    }
}
