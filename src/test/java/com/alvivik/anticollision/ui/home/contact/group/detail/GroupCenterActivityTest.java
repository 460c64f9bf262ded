/*
 * Tests the command-centre chat screen against the fake server. open passes the centre id as an
 * int extra. The message list has a refresh header at adapter position 0, so rows and row shift
 * indexes by one, and row builds and binds a fresh holder for any index. addMessage writes
 * straight into the server state, either before the screen opens or before it reloads. The tests
 * cover paging back by pulling down, sending a text, refusing empty input, reloading on a
 * broadcast, the alarm-link and video views, and an unknown centre.
 */
package com.alvivik.anticollision.ui.home.contact.group.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.VideoViewActivity;
import com.alvivik.anticollision.ui.home.warning.detail.WarningDetailActivity;
import com.alvivik.anticollision.ui.jpush.BroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

public class GroupCenterActivityTest extends JobTestBase {

    @Before
    public void logInFirstUser() throws Exception {
        logIn("13800138001");
    }

    private static GroupCenterActivity open(int centreId) {
        Intent intent = new Intent().putExtra("group_center_detail_jump", centreId);
        return Robolectric.buildActivity(GroupCenterActivity.class, intent).setup().get();
    }

    /** The chat's rows below the refresh header, as the list draws them. */
    private static int rows(GroupCenterActivity activity) {
        // The header is always counted, so a chat with no messages gives 0 here.
        return ((RecyclerView) activity.findViewById(R.id.recycleview_message)).getAdapter().getItemCount() - 1;
    }

    private static RecyclerView.ViewHolder row(GroupCenterActivity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.recycleview_message);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The shifted position goes to both getItemViewType and bind, so the holder's layout
        // matches the data row it shows.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(index + 1));
        adapter.bindViewHolder(holder, index + 1);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static void awaitRows(final GroupCenterActivity activity, final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(activity) == count;
            }
        });
    }

    private static void addMessage(int centreId, int userId, String content) {
        State state = server.state();
        State.Message m = new State.Message();
        // The id is 1000 plus the list size at call time, so successive calls get increasing,
        // distinct ids.
        m.id = 1000 + state.messages.size();
        m.commandId = centreId;
        m.userId = userId;
        m.createtime = "2024-05-20 08:00:00";
        m.content = content;
        // Type "0" is the same type that a sent text is stored with, as the first test checks.
        m.resType = "0";
        state.messages.add(m);
    }

    @Test
    public void chatLoadsPagesBackAndSendsAText() throws Exception {
        // Centre 2 already holds one message. After these 16 it has 17, so the first page of 15
        // shows the newest: 2 through 16. Message 1 and the earlier message come with the older
        // page.
        for (int i = 1; i <= 16; i++) {
            addMessage(2, 2, "调度消息" + i);
        }
        GroupCenterActivity activity = open(2);
        awaitRows(activity, 15);
        assertEquals("调度消息2", text(row(activity, 0), R.id.txt_content));
        assertEquals("调度消息16", text(row(activity, 14), R.id.txt_content));
        // The logged-in user sends as user 1, so a message from user 2 uses the left-side layout
        // and shows its sender's name.
        assertEquals("李娜", text(row(activity, 14), R.id.tv_sender));
        assertEquals(R.layout.item_message_left_side, row(activity, 14).getItemViewType());

        // Pulling down fetches the older page and puts it on top.
        pullDown(activity.findViewById(R.id.recycleview_message));
        awaitRows(activity, 17);
        assertEquals("一工区今日施工计划已下发，请各班组查收。", text(row(activity, 0), R.id.txt_content));
        assertEquals("调度消息1", text(row(activity, 1), R.id.txt_content));

        type(activity.getWindow().getDecorView(), R.id.edit_content, "收到，马上处理");
        click(activity.findViewById(R.id.tv_send));
        // No wait here: the sent text is appended to the list at once, before the server stores
        // it. The await below checks the server side.
        assertEquals(18, rows(activity));
        assertEquals("收到，马上处理", text(row(activity, 17), R.id.txt_content));
        assertEquals(R.layout.item_message_right_side, row(activity, 17).getItemViewType());
        // The input box is cleared after sending.
        assertEquals("", ((TextView) activity.findViewById(R.id.edit_content)).getText().toString());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<State.Message> chat = server.state().messagesOf(2);
                State.Message last = chat.get(chat.size() - 1);
                // Polls until the server's last message in centre 2 is this text, from user 1,
                // stored as type "0".
                return "收到，马上处理".equals(last.content) && last.userId == 1 && "0".equals(last.resType);
            }
        });
    }

    @Test
    public void emptyMessageIsRefused() throws Exception {
        GroupCenterActivity activity = open(2);
        int count = server.state().messagesOf(2).size();
        // A first page holds at most 15 messages, so the expected row count is capped at 15.
        awaitRows(activity, Math.min(count, 15));
        click(activity.findViewById(R.id.tv_send));
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(Math.min(count, 15), rows(activity));
        // The sleep gives any send request time to reach the server, so an unchanged count shows
        // that nothing was sent.
        Thread.sleep(200);
        assertEquals(count, server.state().messagesOf(2).size());
    }

    @Test
    public void pushBroadcastReloadsTheChat() throws Exception {
        GroupCenterActivity activity = open(1);
        int count = server.state().messagesOf(1).size();
        // Centre 1's messages all fit on the first page, so every one of them is shown.
        awaitRows(activity, count);
        addMessage(1, 2, "现场已处置完毕");
        // The push receiver sends this when a chat message arrives while the chat is open.
        BroadcastManager.getInstance(activity).sendBroadcast("message_broadcast");
        // After the reload, the added message is last, at data index count.
        awaitRows(activity, count + 1);
        assertEquals("现场已处置完毕", text(row(activity, count), R.id.txt_content));
    }

    @Test
    public void alarmLinkOpensTheWarningAndTheVideoShows() throws Exception {
        final GroupCenterActivity activity = open(1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The rows and the video icon can arrive at different times, so the wait covers
                // both.
                return rows(activity) >= 4 && activity.findViewById(R.id.img_video).getVisibility() == View.VISIBLE;
            }
        });
        // Row 2 of centre 1 is an alarm link. It shows the link block and hides the plain text
        // view.
        RecyclerView.ViewHolder link = row(activity, 2);
        assertEquals(View.VISIBLE, link.itemView.findViewById(R.id.layout_link_collision).getVisibility());
        assertEquals(View.GONE, link.itemView.findViewById(R.id.txt_content).getVisibility());
        assertEquals("桩号K12+700于2024-05-09 11:21:00发生碰撞预警，请指挥中心协调处理", text(link, R.id.txt_description));
        click(link.itemView.findViewById(R.id.layout_link_collision));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarningDetailActivity.class.getName(), next.getComponent().getClassName());
        // The link opens warning record 3 by its int id.
        assertEquals(3, next.getIntExtra("warning_record_detail_jump", 0));

        click(activity.findViewById(R.id.img_video));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), next.getComponent().getClassName());
        // The video screen receives the monitor as a serializable SingleMonitorBean.
        assertEquals("一工区K12+300固定监控", ((SingleMonitorBean) next.getSerializableExtra("video_info")).getNodeName());
    }

    @Test
    public void unknownCentreSaysSoAndHidesTheVideo() throws Exception {
        GroupCenterActivity activity = open(99);
        // For an id the server does not know, the screen shows a toast, leaves the list with no
        // rows and hides the video icon.
        awaitToast("指挥中心不存在");
        assertEquals(0, rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.img_video).getVisibility());
    }
}
