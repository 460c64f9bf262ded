/*
 * Covers the warning detail screen for untreated, handled, not-yet-handled and unknown warnings,
 * and the actions it offers. open() passes the warning id and a processed flag as extras, builds
 * the activity and waits for its detail reply. The tests then follow taps to the screens the
 * detail starts (live video, playback, picture and video preview, the command-centre chat, the
 * publish screen) and check both the intents and the server state left behind. Handling a warning
 * is checked end to end: attached pictures and videos, the result code, and the warning leaving
 * the server's untreated list.
 */
package com.alvivik.anticollision.ui.home.warning.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.add.monitor.HistroyPlayActivity;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.VideoViewActivity;
import com.alvivik.anticollision.ui.home.add.publish.CollisionPublishActivity;
import com.alvivik.anticollision.ui.home.contact.group.detail.GroupCenterActivity;
import com.alvivik.anticollision.ui.home.warning.bean.WarningRecordBean;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;
import com.alvivik.anticollision.ui.video.PlayVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WarningDetailActivityTest extends JobTestBase {

    /**
     * The first user's login token, used to query the server's untreated list directly.
     */
    private String token;

    @Before
    public void logInFirstUser() throws Exception {
        token = logIn("13800138001").getToken();
    }

    /**
     * The processed flag tells the screen which kind of detail to load; open() returns only after
     * the first reply has arrived.
     */
    private static WarningDetailActivity open(int alarmId, boolean processed) throws Exception {
        Intent intent = new Intent().putExtra("warning_record_detail_jump", alarmId)
                .putExtra("warning_record_is_processed_jump", processed);
        WarningDetailActivity activity = Robolectric.buildActivity(WarningDetailActivity.class, intent).setup().get();
        awaitReply();
        return activity;
    }

    private static String text(WarningDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(WarningDetailActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsAWarningAndItsCaptureVideoAndPicture() throws Exception {
        WarningDetailActivity activity = open(12, false);
        assertEquals("京雄城际铁路防撞监测项目", text(activity, R.id.tv_project));
        assertEquals("2024-05-18 10:24:00在K12+100发生碰撞预警", text(activity, R.id.tv_warning_detail_description));
        Spanned description = (Spanned) ((TextView) activity.findViewById(R.id.tv_warning_detail_description)).getText();
        // The description colours parts of its text; the second colour span must cover exactly the
        // pile number.
        ForegroundColorSpan[] spans = description.getSpans(0, description.length(), ForegroundColorSpan.class);
        assertEquals("K12+100", description.subSequence(description.getSpanStart(spans[1]), description.getSpanEnd(spans[1])).toString());
        // For an untreated warning the action bar at the bottom shows and the handled-reply
        // section stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_reply_detail).getVisibility());

        click(activity.findViewById(R.id.img_scene_video));
        Intent video = next(activity);
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("一工区K12+300固定监控", ((SingleMonitorBean) video.getSerializableExtra("video_info")).getNodeName());
        click(activity.findViewById(R.id.img_scene_picture));
        Intent playback = next(activity);
        assertEquals(HistroyPlayActivity.class.getName(), playback.getComponent().getClassName());
        // The playback request starts 30 seconds before the warning time of 10:24:00.
        assertEquals("2024-05-18 10:23:30", ((SingleMonitorBean) playback.getSerializableExtra("video_info")).getStarttime());
    }

    @Test
    public void aHandledWarningShowsItsReplyPicturesAndVideos() throws Exception {
        WarningDetailActivity activity = open(15, true);
        assertEquals("防护栏受损已更换", text(activity, R.id.tv_reply));
        assertEquals("2024-05-04 16:30:00", text(activity, R.id.tv_complete_time));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom).getVisibility());
        // A handled warning shows neither the bottom actions nor the reply input.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_reply).getVisibility());

        click(item(activity.findViewById(R.id.recycleview_process_detail_img_list), 0).findViewById(R.id.image_select));
        Intent preview = next(activity);
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives a list of URLs; the first handled picture's URL ends in
        // capture.png.
        assertTrue(((List<String>) preview.getSerializableExtra(PicturePreviewActivity.PREVIEW_IMG_URL)).get(0).endsWith("capture.png"));
        click(item(activity.findViewById(R.id.recycleview_process_detail_video_list), 0).findViewById(R.id.image_select));
        assertTrue(next(activity).getStringExtra(PlayVideoActivity.PLAY_VIDEO_URL).endsWith("sample-video.mp4"));
    }

    @Test
    public void aWarningNotYetHandledHasNoHandledDetail() throws Exception {
        // Warning 11 is asked for as processed although it is still untreated, and the screen
        // answers with a toast.
        open(11, true);
        assertEquals("该预警尚未处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void handlesAWarningWithReplyPicturesAndVideos() throws Exception {
        WarningDetailActivity activity = open(7, false);
        RecyclerView pictures = activity.findViewById(R.id.recycleview_process_img_list);
        // Three pictures are attached first.
        addPictures(activity, pictures, "w1.png", "w2.png", "w3.png");
        // Three are there, so the gallery takes one more.
        addPictures(activity, pictures, "w4.png", "w5.png");
        RecyclerView videos = activity.findViewById(R.id.recycleview_process_video_list);
        addVideo(activity, videos, "a.mp4");
        addVideo(activity, videos, "b.mp4");

        // Submitting with no reply text is refused with a toast and leaves the alarm untreated on
        // the server.
        click(activity.findViewById(R.id.tv_handled));
        assertEquals("请输入处理内容", ShadowToast.getTextOfLatestToast());
        assertFalse(server.state().alarm(7).treated);

        type(activity.getWindow().getDecorView(), R.id.et_reply, "已安排人员复位设备");
        click(activity.findViewById(R.id.tv_handled));
        awaitToast("处理成功");
        // A result code of 4098 is set before the screen finishes; the warnings tab relies on
        // receiving it.
        assertEquals(4098, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        State.Alarm alarm = server.state().alarm(7);
        assertTrue(alarm.treated);
        assertEquals("已安排人员复位设备", alarm.content);
        assertEquals(4, alarm.treatedPics.size());
        assertTrue(alarm.treatedPics.get(3).endsWith("w4.png"));
        assertEquals(2, alarm.treatedVideos.size());
        assertTrue(alarm.treatedVideos.get(0).endsWith("a.mp4"));
        assertTrue(alarm.treatedVideos.get(1).endsWith("b.mp4"));
        // The trailing comma in the pattern keeps ids such as 70 from matching; a page size of 50
        // covers every untreated warning.
        assertFalse(serverGet("appProject/getUntreateAlarmListPage.do?pageNumber=1&pageSize=50&token=" + token).contains("\"id\":7,"));
    }

    @Test
    public void sendsAWarningToTheCommandCentreAndPushesItDown() throws Exception {
        WarningDetailActivity activity = open(12, false);
        click(activity.findViewById(R.id.tv_group_center));
        // The chat screen is started only after the send request returns, hence the wait.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = next(activity);
        assertEquals(GroupCenterActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("group_center_detail_jump", 0));
        GroupCenterActivity centre = Robolectric.buildActivity(GroupCenterActivity.class, chat).setup().get();
        RecyclerView messages = centre.findViewById(R.id.recycleview_message);
        // The message count comes from the server for command centre 1, and the newest message
        // must be the warning link.
        int count = server.state().messagesOf(1).size();
        awaitRows(messages, count);
        View link = item(messages, count - 1);
        assertEquals("桩号K12+100于2024-05-18 10:24:00发生碰撞预警，请指挥中心协调处理",
                ((TextView) link.findViewById(R.id.txt_description)).getText().toString());
        // The stored message keeps warning 12's id.
        assertEquals(12, server.state().messagesOf(1).get(count - 1).alarmId);

        click(activity.findViewById(R.id.tv_push_down));
        Intent push = next(activity);
        assertEquals(CollisionPublishActivity.class.getName(), push.getComponent().getClassName());
        // The publish screen receives the whole warning record, not just its id.
        assertEquals(12, ((WarningRecordBean) push.getSerializableExtra("warning_record_push_down_jump")).getId());
        CollisionPublishActivity publish = Robolectric.buildActivity(CollisionPublishActivity.class, push).setup().get();
        assertEquals("K12+100", ((TextView) publish.findViewById(R.id.tv_fixed_collision_position)).getText().toString());
        View person = publish.findViewById(R.id.spinner_push_person).findViewById(R.id.txt_item);
        // The push-person spinner fills after its own request, so the test waits for the expected
        // name before publishing.
        await(() -> "张伟".equals(((TextView) person).getText().toString()));
        type(publish.getWindow().getDecorView(), R.id.et_content, "请前往K12+100处置");
        click(publish.findViewById(R.id.tv_title_right));
        awaitToast("发布成功");
        State.Task task = server.state().tasks.get(server.state().tasks.size() - 1);
        // The published task is the last one on the server: type 3, on the warning's sensor 1,
        // with the typed content.
        assertEquals(3, task.type);
        assertEquals(1, task.sensorId);
        assertEquals("请前往K12+100处置", task.content);
    }

    @Test
    public void anUnknownWarningSaysSoAndItsActionsAreRefused() throws Exception {
        WarningDetailActivity activity = open(999, false);
        assertEquals("预警记录不存在", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.tv_group_center));
        assertEquals("未获取到详情信息，请退出重试", ShadowToast.getTextOfLatestToast());
        // Resetting between clicks makes each check read the toast from that click, not the
        // identical earlier one.
        ShadowToast.reset();
        click(activity.findViewById(R.id.tv_push_down));
        assertEquals("未获取到详情信息，请退出重试", ShadowToast.getTextOfLatestToast());
        // None of the refused actions starts another screen.
        assertNull(next(activity));
        // A reply is typed first, so the refusal that follows comes from the missing detail and
        // not from empty text.
        type(activity.getWindow().getDecorView(), R.id.et_reply, "已处理");
        ShadowToast.reset();
        click(activity.findViewById(R.id.tv_handled));
        assertEquals("未获取到详情信息，请退出重试", ShadowToast.getTextOfLatestToast());
    }
}
