/*
 * Robolectric tests for the collision-warning publish screen, using PublishTestBase helpers for
 * popups, device location, camera and picker results. The first test picks an impact point and
 * then a push person, whose list depends on the point. It checks the capture links, adds a photo
 * and a video, and checks every field of the published task. The second opens the screen from a
 * warning record, which fixes the project, point and capture. The third removes every user's
 * position so no push person is offered. The fourth checks the four-picture limit and separate
 * video URLs.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.VideoViewActivity;
import com.alvivik.anticollision.ui.home.warning.bean.WarningRecordBean;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollisionPublishActivityTest extends PublishTestBase {

    @Test
    public void publishesWarningForThePickedPointAndPerson() throws Exception {
        logIn("13800138001");
        // Device location comes from the base class; the published task is later expected to carry
        // ADDRESS.
        deviceAt(true);
        CollisionPublishActivity activity = Robolectric.buildActivity(CollisionPublishActivity.class).setup().get();
        type(activity.getWindow().getDecorView(), R.id.et_content, "K12+100发生碰撞，请立即处置");
        View points = activity.findViewById(R.id.spinner_collision_position);
        View persons = activity.findViewById(R.id.spinner_push_person);
        publish(activity);
        // With no point chosen, both publishing and tapping the person spinner answer 请选择撞击点,
        // because the person list depends on the point.
        assertEquals("请选择撞击点", ShadowToast.getTextOfLatestToast());
        tapAnchor(persons);
        assertEquals("请选择撞击点", ShadowToast.getTextOfLatestToast());

        tapAnchor(points);
        await(() -> shownPopup() != null);
        pickInShownPopup(0);
        assertEquals("K12+100", shownText(points));
        // Picking a point loads the nearby people asynchronously, and the first of them (张伟) is
        // shown by default.
        await(() -> "张伟".equals(shownText(persons)));
        tapAnchor(persons);
        // Index 1 is 李娜, who becomes the task's receiveId 2.
        pickInShownPopup(1);
        assertEquals("李娜", shownText(persons));

        click(activity.findViewById(R.id.img_scene_picture));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(((List<String>) preview.getSerializableExtra("preview_img_url")).get(0).endsWith("capture.png"));
        click(activity.findViewById(R.id.img_scene_video));
        // Without a warning record there is no capture video, so the click shows a toast instead
        // of opening VideoViewActivity.
        assertEquals("暂无抓拍视频", ShadowToast.getTextOfLatestToast());

        SuperRecyclerView pictures = activity.findViewById(R.id.recycleview_process_img_list);
        addFrom(pictures, R.id.layout_add_picture, R.id.tv_take_photo);
        cameraReturns(activity);
        // The camera result is uploaded before the video is added; awaitReply waits for that
        // upload.
        awaitReply();
        SuperRecyclerView videos = activity.findViewById(R.id.recycleview_process_video_list);
        addVideo(activity, videos, "crash.mp4");

        publish(activity);
        awaitToast("发布成功");
        assertTrue(activity.isFinishing());
        State.Task task = lastTask();
        // Type 3 marks a collision task. Sensor 1 belongs to point K12+100, receiver 2 is the
        // person picked at index 1, and the project is 1.
        assertEquals(Arrays.asList(3, 1, 2, 1), Arrays.asList(task.type, task.sensorId, task.receiveId, task.projectId));
        assertEquals("K12+100发生碰撞，请立即处置", task.content);
        // The theme is generated rather than typed; it ends like the seeded 2024年05月19日，预警发布.
        assertTrue(task.theme.endsWith("，预警发布"));
        assertEquals(1, task.pics.size());
        assertTrue(task.videos.get(0).endsWith("crash.mp4"));
        assertEquals(ADDRESS, task.address);
    }

    @Test
    public void fromAWarningThePointAndItsCaptureAreFixed() throws Exception {
        String token = logIn("13800138001").getToken();
        String reply = serverGet("appProject/getDetailAlarmInfo.do?alarmId=12&token=" + token);
        // Alarm 12's "obj" is read as a WarningRecordBean and passed under
        // warning_record_push_down_jump, as the warning screen would pass it.
        WarningRecordBean record = new Gson().fromJson(new JsonParser().parse(reply).getAsJsonObject().get("obj"), WarningRecordBean.class);
        Intent intent = new Intent().putExtra("warning_record_push_down_jump", record);
        CollisionPublishActivity activity = Robolectric.buildActivity(CollisionPublishActivity.class, intent).setup().get();
        assertEquals(record.getProjectName(), shownTextOf(activity, R.id.tv_fixed_project));
        assertEquals("K12+100", shownTextOf(activity, R.id.tv_fixed_collision_position));
        // From a warning, the point spinner is hidden in favour of fixed text, and the scene
        // record section with the capture is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.spinner_collision_position).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_scene_record).getVisibility());
        View persons = activity.findViewById(R.id.spinner_push_person);
        await(() -> "张伟".equals(shownText(persons)));

        click(activity.findViewById(R.id.img_scene_video));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        // The video link passes the record's own video bean, matched here by its remark.
        assertEquals(record.getVideo().getRemark(), ((SingleMonitorBean) video.getSerializableExtra("video_info")).getRemark());

        type(activity.getWindow().getDecorView(), R.id.et_content, "请前往现场");
        publish(activity);
        awaitToast("发布成功");
        State.Task task = lastTask();
        // The sensor comes from the record, and receiver 1 is the default first person, since no
        // other person was picked.
        assertEquals(Arrays.asList(3, record.getSensorId(), 1), Arrays.asList(task.type, task.sensorId, task.receiveId));
    }

    @Test
    public void pointWithNobodyNearbyHasNoPushPerson() throws Exception {
        logIn("13800138001");
        // Every user's bdlat is saved and cleared so nobody counts as near any point; the finally
        // block puts them back for any later use of the same server state.
        Map<State.User, Double> positions = new HashMap<>();
        for (State.User user : server.state().users) {
            positions.put(user, user.bdlat);
            user.bdlat = null;
        }
        try {
            CollisionPublishActivity activity = Robolectric.buildActivity(CollisionPublishActivity.class).setup().get();
            type(activity.getWindow().getDecorView(), R.id.et_content, "碰撞");
            tapAnchor(activity.findViewById(R.id.spinner_collision_position));
            await(() -> shownPopup() != null);
            // Index 1 picks the second point; awaitReply waits for the nearby-person query, which
            // returns no one.
            pickInShownPopup(1);
            awaitReply();
            tapAnchor(activity.findViewById(R.id.spinner_push_person));
            assertEquals("当前撞击点附近没有可推送人员", ShadowToast.getTextOfLatestToast());
            publish(activity);
            // With no person chosen, publishing stops at 请选择推送人员.
            assertEquals("请选择推送人员", ShadowToast.getTextOfLatestToast());
        } finally {
            for (Map.Entry<State.User, Double> position : positions.entrySet()) {
                position.getKey().bdlat = position.getValue();
            }
        }
    }

    @Test
    public void eachVideoBatchKeepsItsUrlsAndPicturesStopAtFour() throws Exception {
        logIn("13800138001");
        CollisionPublishActivity activity = Robolectric.buildActivity(CollisionPublishActivity.class).setup().get();
        SuperRecyclerView pictures = activity.findViewById(R.id.recycleview_process_img_list);
        addPictures(activity, pictures, "c1.png", "c2.png", "c3.png");
        // After three pictures only one slot is left, so the second pick of two adds one, and the
        // preview from row 0 lists 4.
        addPictures(activity, pictures, "c4.png", "c5.png");
        click(item(pictures, 0).findViewById(R.id.layout_show_pic));
        assertEquals(4, ((List<String>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("preview_img_url")).size());

        SuperRecyclerView videos = activity.findViewById(R.id.recycleview_process_video_list);
        addVideo(activity, videos, "a.mp4");
        addVideo(activity, videos, "b.mp4");
        // Each upload batch keeps its own URL: row 0 plays a.mp4 and row 1 plays b.mp4.
        assertTrue(playedVideo(activity, videos, 0).endsWith("-a.mp4"));
        assertTrue(playedVideo(activity, videos, 1).endsWith("-b.mp4"));
    }

    /**
     * Reads the visible text of one of the fixed fields shown when the screen is opened from a
     * warning.
     */
    private static String shownTextOf(CollisionPublishActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
