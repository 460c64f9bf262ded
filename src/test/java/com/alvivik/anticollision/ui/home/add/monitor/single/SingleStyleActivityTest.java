/*
 * Tests the video list screen in its two modes chosen by the video_type extra: 2 lists
 * single-soldier nodes, and 1 lists fixed videos in pages of 15. The tests add fixed videos on the
 * server, then drive the list with awaitRows, scrollToEnd, pullDown and rowText and read names
 * from it. Video rows start at adapter position 1, so position 0 is not a video row. The cases
 * cover opening a node's stream, a node without one, paging to the end, refresh, and repeating a
 * load more that failed without a network.
 */
package com.alvivik.anticollision.ui.home.add.monitor.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.google.gson.JsonParser;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;


public class SingleStyleActivityTest extends JobTestBase {

    @Test
    public void singleSoldierListPlaysARowsStreamAndSaysWhenANodeHasNone() throws Exception {
        logIn("13800138001");
        SingleStyleActivity activity = Robolectric.buildActivity(SingleStyleActivity.class,
                new Intent().putExtra("video_type", 2)).setup().get();
        assertEquals("单兵视频", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final SuperRecyclerView list = activity.findViewById(R.id.recycleview_single_monitor);
        // Two single-soldier nodes are seeded for this user, at adapter positions 1 and 2.
        awaitRows(list, 2);
        assertEquals("单兵-张伟", rowText(list, 1));
        assertEquals("单兵-李娜", rowText(list, 2));

        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        SingleMonitorBean bean = (SingleMonitorBean) play.getSerializableExtra("video_info");
        assertEquals("单兵-张伟", bean.getNodeName());
        // The first node's stream address travels in the bean's remark and is built on the test
        // server's base URL.
        assertEquals(server.getBaseUrl() + "/preventCrashApp/files/sample-video.mp4", bean.getRemark());

        click(list.findViewHolderForAdapterPosition(2).itemView);
        // The second node has no stream; building the player screen from the started intent must
        // show the video data error toast and finish it.
        VideoViewActivity noStream = Robolectric.buildActivity(VideoViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("视频数据出错", ShadowToast.getTextOfLatestToast());
        assertTrue(noStream.isFinishing());
    }

    @Test
    public void fixedVideoListPagesUntilTheEndAndRefreshStartsOver() throws Exception {
        // Adds 14 fixed videos so the list runs past its first page of 15 and a second page holds
        // the rest.
        addFixedVideos(14);
        logIn("13800138001");
        SingleStyleActivity activity = Robolectric.buildActivity(SingleStyleActivity.class,
                new Intent().putExtra("video_type", 1)).setup().get();
        assertEquals("固定式", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final SuperRecyclerView list = activity.findViewById(R.id.recycleview_single_monitor);
        awaitRows(list, 15);
        assertEquals("一工区K12+300固定监控", rowText(list, 1));

        // Scrolling to the end triggers a load more, which fetches page 2.
        scrollToEnd(list);
        awaitRows(list, 16);
        assertEquals("固定监控13", rowText(list, 16));

        // A further load more finds nothing left, shows the end toast, and leaves the adapter
        // count at 17.
        scrollToEnd(list);
        awaitToast("已经到底了");
        assertEquals(17, list.getAdapter().getItemCount());

        // Pull to refresh reloads from page 1, so the list shrinks back to one page and starts
        // with the seeded video again.
        pullDown(list);
        awaitRows(list, 15);
        assertEquals("一工区K12+300固定监控", rowText(list, 1));
    }

    @Test
    public void aLoadMoreThatFailsIsAskedForAgain() throws Exception {
        // 29 added videos make sure a full second page exists to load after the failure.
        addFixedVideos(29);
        String token = logIn("13800138001").getToken();
        SingleStyleActivity activity = Robolectric.buildActivity(SingleStyleActivity.class,
                new Intent().putExtra("video_type", 1)).setup().get();
        SuperRecyclerView list = activity.findViewById(R.id.recycleview_single_monitor);
        awaitRows(list, 15);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // With no active network the load more must fail with the network failure toast.
        network.setActiveNetworkInfo(null);
        scrollToEnd(list);
        awaitToast("网络请求失败，请检查您的网络设置");
        // Restoring the saved network info and scrolling to the top and back to the end asks for
        // more again; row 16 must come from page 2, so the failed load must not have moved on to
        // the next page.
        network.setActiveNetworkInfo(connected);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(list);
        await(() -> rows(list) > 15);
        // Reads page 2 straight from the server to learn which node name row 16 should show.
        String secondPage = serverGet("appTask/getVideoList.do?type=1&pageNumber=2&pageSize=15&token=" + token);
        assertEquals(new JsonParser().parse(secondPage).getAsJsonObject().getAsJsonArray("obj").get(0)
                .getAsJsonObject().get("nodeName").getAsString(), rowText(list, 16));
    }

    /** Fixed videos 固定监控0, 1 … of project 1, after the seeded ones. */
    private static void addFixedVideos(int count) {
        for (int i = 0; i < count; i++) {
            State.Video video = new State.Video();
            // Node ids run 100, 101 and so on, with type 1, the type the fixed list asks the
            // server for.
            video.nodeId = 100 + i;
            video.type = 1;
            video.nodeName = "固定监控" + i;
            video.projectId = 1;
            server.state().videos.add(video);
        }
    }

    /**
     * Scrolls the position into view and idles so its view holder gets bound;
     * findViewHolderForAdapterPosition can return null for rows that are not laid out.
     */
    private static String rowText(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_node_name)).getText().toString();
    }
}
