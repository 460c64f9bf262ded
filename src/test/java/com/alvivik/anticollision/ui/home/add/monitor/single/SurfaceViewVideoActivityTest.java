/*
 * Tests the live stream screen that plays a single-soldier node through StreamClient, whose static
 * open-stream count and per-node online flags let the tests see streams open and close. video
 * fetches a node from the server's list, and startWith launches the screen and calls
 * surfaceCreated on each registered surface callback, since under Robolectric the surface is not
 * created otherwise. The cases cover starting and closing on back, an offline node and an empty
 * bean, a surface destroyed and created again, and a login that answers only after back.
 */
package com.alvivik.anticollision.ui.home.add.monitor.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.intellect.farm.StreamClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class SurfaceViewVideoActivityTest extends JobTestBase {

    @Test
    public void logsInStartsTheVideoAndBackClosesTheStream() throws Exception {
        // The loading layout going GONE with no toast means login and stream start both succeeded.
        final SurfaceViewVideoActivity activity = startWith(video(0));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.layout_loading).getVisibility() == View.GONE;
            }
        });
        assertNull(ShadowToast.getTextOfLatestToast());

        // Back does not finish at once: it shows the loading layout with the closing message, and
        // the activity finishes only after the stream is closed.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_loading).getVisibility());
        assertEquals("正在关闭视频流，请稍候...", ((TextView) activity.findViewById(R.id.loading_message)).getText().toString());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void offlineNodeOrFailedLoginSaysSo() throws Exception {
        SingleMonitorBean offline = video(1);
        // The online flag is static on StreamClient, so it is switched back right after the toast
        // so later tests see the node online.
        StreamClient.setNodeOnline(offline.getNodeId(), false);
        startWith(offline);
        awaitToast("视频不在线");
        StreamClient.setNodeOnline(offline.getNodeId(), true);

        // An empty bean carries no node to look up, and this must end in the video error toast.
        startWith(new SingleMonitorBean());
        awaitToast("获取视频错误");
    }

    @Test
    public void aNewSurfacePlaysInPlaceOfTheStreamOfTheOldOne() throws Exception {
        // The stream count is static across tests, so every check is made against the value taken
        // here.
        int before = StreamClient.openStreams();
        SurfaceViewVideoActivity activity = startWith(video(0));
        await(() -> StreamClient.openStreams() == before + 1);
        SurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        // Destroying the surface must close its stream at once, and creating the surface again
        // must open exactly one stream.
        activity.surfaceDestroyed(holder);
        assertEquals(before, StreamClient.openStreams());
        activity.surfaceCreated(holder);
        await(() -> StreamClient.openStreams() == before + 1);
        activity.onBackPressed();
        // Back must then close that stream and finish the activity.
        await(() -> activity.isFinishing() && StreamClient.openStreams() == before);
    }

    @Test
    public void aLoginThatAnswersAfterBackStartsNoStream() throws Exception {
        int before = StreamClient.openStreams();
        SurfaceViewVideoActivity activity = Robolectric.buildActivity(SurfaceViewVideoActivity.class,
                new Intent().putExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING, video(0))).setup().get();
        // Back comes before any surface exists, so the login may still be under way when the
        // screen finishes.
        activity.onBackPressed();
        await(activity::isFinishing);
        // A surface that appears after finishing must not lead to a stream.
        activity.surfaceCreated(shadowOf((SurfaceView) activity.findViewById(R.id.surface_view)).getFakeSurfaceHolder());
        // Sleeps until some background result has been posted to the main looper, then idles to
        // run it; afterwards no stream may be open beyond the starting count.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, StreamClient.openStreams());
    }

    /** A single-soldier video node as the server lists it. */
    private static SingleMonitorBean video(int index) throws Exception {
        UserInfo user = logIn("13800138001");
        // type=2 asks for single-soldier nodes, first page of 15, for the logged-in user.
        String reply = serverGet("appTask/getVideoList.do?type=2&userId=" + user.getId() + "&pageNumber=1&pageSize=15&token=" + user.getToken());
        JsonArray list = new JsonParser().parse(reply).getAsJsonObject().get("obj").getAsJsonArray();
        return new Gson().fromJson(list.get(index), SingleMonitorBean.class);
    }

    /** Starts the screen with the video as its extra, and lets the system make its surface. */
    private static SurfaceViewVideoActivity startWith(SingleMonitorBean video) {
        SurfaceViewVideoActivity activity = Robolectric.buildActivity(SurfaceViewVideoActivity.class,
                new Intent().putExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING, video)).setup().get();
        SurfaceView surfaceView = activity.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        // The activity must have registered as a surface callback during setup; each callback is
        // then told that the surface exists.
        assertTrue(holder.getCallbacks().size() > 0);
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }
}
