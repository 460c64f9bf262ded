/*
 * Robolectric tests for VideoViewActivity. The first test fetches the first entry of the test
 * server's video list, passes it to the activity as its extra, and checks three things: the
 * VideoView plays the entry's remark as its URI, the progress bar stays visible until the prepared
 * callback runs, and the activity stays open. The second test passes a plain string under the same
 * extra key and expects an error toast and the activity finishing.
 */
package com.alvivik.anticollision.ui.home.add.monitor.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VideoViewActivityTest extends JobTestBase {

    @Test
    public void playsTheStreamUrlOfItsExtra() throws Exception {
        UserInfo user = logIn("13800138001");
        String reply = serverGet("appTask/getVideoList.do?type=2&userId=" + user.getId() + "&pageNumber=1&pageSize=15&token=" + user.getToken());
        // Only the first element of the reply's "obj" array is used, and its remark is the URL the
        // activity is expected to hand to the VideoView.
        SingleMonitorBean bean = new Gson().fromJson(new JsonParser().parse(reply).getAsJsonObject().get("obj").getAsJsonArray().get(0),
                SingleMonitorBean.class);
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent().putExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING, bean)).setup().get();
        VideoView videoView = activity.findViewById(R.id.video_view);
        assertEquals(bean.getRemark(), shadowOf(videoView).getVideoURIString());
        assertTrue(videoView.isPlaying());
        View progress = activity.findViewById(R.id.progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Robolectric never prepares media on its own, so the test fires the stored prepared
        // listener itself with a null player; that call is what hides the progress bar.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAVideoExtraSaysSoAndCloses() {
        // A String under VIDEO_INFO_STRING cannot be read as a SingleMonitorBean, which drives the
        // activity into its error path.
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent().putExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING, "not a video")).setup().get();
        assertEquals("视频数据出错", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
