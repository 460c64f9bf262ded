/*
 * Opens the collision-record detail for task "7", whose id is passed as a String extra, and checks
 * the labels filled from the fake server's data. It then taps the single item of each of the four
 * media grids: capture pictures, capture videos, process pictures and process videos. Picture
 * grids must open the picture preview and video grids the video player, each with the expected
 * file.
 */
package com.alvivik.anticollision.ui.home.add.record.collision.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.picture.PicturePreviewActivity;
import com.alvivik.anticollision.ui.video.PlayVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class CollisionRecordDetailActivityTest extends JobTestBase {

    /**
     * Set by the test before text or tap is called, since both read from it.
     */
    private CollisionRecordDetailActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the only item of a grid; gives the screen it opens. */
    private Intent tap(int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Each grid must hold exactly one item, so extra or missing media fail here before the
        // tap.
        assertEquals(1, rows(list));
        click(item(list, 0).findViewById(R.id.image_select));
        // getNextStartedActivity removes the intent it returns, so each tap's screen is read on
        // its own.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aHandledCollisionTaskShowsItsCaptureReplyAndMedia() throws Exception {
        logIn("13800138001");
        Intent intent = new Intent().putExtra("collision_record_detail_jump", "7");
        activity = Robolectric.buildActivity(CollisionRecordDetailActivity.class, intent).setup().get();
        awaitReply();
        assertEquals(Arrays.asList("碰撞记录详情", "京雄城际铁路防撞监测项目", "张伟", "K12+800发生碰撞预警，请前往处置。", "已到场处置，防护栏已更换"),
                Arrays.asList(text(R.id.tv_title), text(R.id.tv_project), text(R.id.tv_handler), text(R.id.tv_content), text(R.id.tv_reply)));
        // The theme is checked only for its date prefix and pile number, so other text around them
        // may change without failing the test.
        assertTrue(text(R.id.tv_theme).startsWith("2024-05-04 14:50:00") && text(R.id.tv_theme).contains("K12+800"));

        Intent capture = tap(R.id.recycleview_capture_img_list);
        assertEquals(PicturePreviewActivity.class.getName(), capture.getComponent().getClassName());
        assertTrue(((List<String>) capture.getSerializableExtra("preview_img_url")).get(0).endsWith("capture.png"));
        Intent captureVideo = tap(R.id.recycleview_capture_video_list);
        assertEquals(PlayVideoActivity.class.getName(), captureVideo.getComponent().getClassName());
        assertTrue(captureVideo.getStringExtra(PlayVideoActivity.PLAY_VIDEO_URL).endsWith("sample-video.mp4"));
        // Process media are checked more loosely: pictures by target screen only, and videos by
        // URL suffix only.
        assertEquals(PicturePreviewActivity.class.getName(), tap(R.id.recycleview_process_img_list).getComponent().getClassName());
        assertTrue(tap(R.id.recycleview_process_video_list).getStringExtra(PlayVideoActivity.PLAY_VIDEO_URL).endsWith("sample-video.mp4"));
    }
}
