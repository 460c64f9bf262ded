/*
 * Shows one group's chat. On start it reads the group id from the intent, requests the first page
 * of messages and the group's video, and listens for a chat broadcast that reloads page 1. Server
 * replies arrive in onResponse, keyed by the request id passed to GroupCenterLogic, and
 * afterReloginAction uses the same ids to repeat a request. Pull-to-refresh raises the page and
 * puts the messages it returns ahead of those already shown. A sent message is added at once to
 * the list the adapter shares, then posted to the server.
 */
package com.alvivik.anticollision.ui.home.contact.group.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.log.AppLog;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.SurfaceViewVideoActivity;
import com.alvivik.anticollision.ui.home.add.monitor.single.VideoViewActivity;
import com.alvivik.anticollision.ui.home.contact.group.GroupCenterLogic;
import com.alvivik.anticollision.ui.home.warning.detail.WarningDetailActivity;
import com.alvivik.anticollision.ui.jpush.BroadcastManager;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.DateUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:群组中心
 */
public class GroupCenterActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    private static final String TAG = "GroupCenterActivity";
    @BindView(R.id.recycleview_message)
    SuperRecyclerView recyclerViewMsg;
    @BindView(R.id.edit_content)
    EditText editTextContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    private GroupCenterLogic groupCenterLogic;
    private GroupCenterMsgAdapter groupCenterMsgAdapter;
    /**
     * Page of history to request next. Page 1 replaces the whole list in onResponse, and each
     * higher page is inserted ahead of the messages already shown.
     */
    private int page = 1;
    private int count = 10;
    /**
     * The adapter reads this same list instance, so every change made here must be followed by a
     * notify call before it appears.
     */
    private List<MessageBean> messageBeanList = new ArrayList<MessageBean>();
    /**
     * Stays 0 when the intent carries no group id. It is sent as a string in every request.
     */
    private int groupCenterId = 0;
    /**
     * Set only by a successful video reply and passed to the video screen when the icon is tapped.
     */
    private SingleMonitorBean singleMonitorBean = null;

    @Override
    public int getLayoutID() {
        return R.layout.activity_group_center;
    }

    @Override
    public void init() {
        // Must be set before loadMessage and getGroupCenterVideo run, because both call through
        // groupCenterLogic.
        groupCenterLogic = registLogic(new GroupCenterLogic(this, this));
        groupCenterId = getIntent().getIntExtra(Constants.GROUP_CENTER_DETAIL_JUMP, 0);
        initView();
        loadMessage();
        getGroupCenterVideo();
        // The receiver resets to page 1 so that the reply replaces the list, and it discards any
        // exception thrown during the reload. onDestroy unregisters it by the same action key.
        BroadcastManager.getInstance(mContext).register(Constants.CHAT_MESSAGE_BROADCAST, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    page = 1;
                    loadMessage();
                } catch (Exception e) {
                }
            }
        });
    }

    private void loadMessage() {
        // The request id comes back as msg.what in onResponse and as the id in afterReloginAction.
        groupCenterLogic.getGroupCenterMessageList(String.valueOf(groupCenterId), page, R.id
                .get_group_center_message);
    }

    private void getGroupCenterVideo() {
        groupCenterLogic.getGroupCenterVideo(String.valueOf(groupCenterId), R.id
                .get_group_center_video);
    }

    /**
     * 发送消息
     *
     * @param messageBean
     */
    private void sendMessage(MessageBean messageBean) {
        // Only the text is posted, as type TYPE_NONE (ordinal 0) with an empty third argument. The
        // reply is handled under send_message.
        groupCenterLogic.sendMessage(String.valueOf(groupCenterId), MessageType.TYPE_NONE.ordinal
                (), "", messageBean.getContent(), R.id.send_message);
    }

    private void initView() {
        groupCenterMsgAdapter = new GroupCenterMsgAdapter(mContext, messageBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMsg.setLayoutManager(linearLayoutManager);
        recyclerViewMsg.setRefreshEnabled(true);
        // Paging uses only pull-to-refresh, so onLoadMore has no work to do.
        recyclerViewMsg.setLoadMoreEnabled(false);
        recyclerViewMsg.setAdapter(groupCenterMsgAdapter);
        recyclerViewMsg.setLoadingListener(this);
        // Tapping a link message opens the warning detail screen for that message's alarm id.
        groupCenterMsgAdapter.setOnViewDetailListener(new GroupCenterMsgAdapter
                .OnViewDetailListener() {
            @Override
            public void onClick(View view, MessageBean messageBean) {
                Intent intent = new Intent(mContext, WarningDetailActivity.class);
                intent.putExtra(Constants.WARNING_RECORD_DETAIL_JUMP, messageBean
                        .getAlarmId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.group_center)
                .setShowToolbar(true).build();
    }

    @Override
    protected void afterReloginAction(int id) {
        // Only the two read requests are repeated after logging in again. A send is not repeated.
        switch (id) {
            case R.id.get_group_center_message:
                loadMessage();
                break;
            case R.id.get_group_center_video:
                getGroupCenterVideo();
                break;

        }
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.get_group_center_message:
                // Ends the refresh spinner on every reply, whether it succeeded or not.
                recyclerViewMsg.completeRefresh();
                if (msg.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        List<MessageBean> messageBeen = (List<MessageBean>) baseResult.getObj();
                        if (messageBeen != null) {
                            // Page 1 clears the list. Every page is then inserted at index 0, so
                            // an older page lands ahead of the messages already shown.
                            if (page == 1) {
                                messageBeanList.clear();
                            }
                            messageBeanList.addAll(0, messageBeen);
                            // The sizes match only when the list was empty before this reply, as
                            // on page 1 or before any message arrived, and in that case the view
                            // scrolls to the end. For page 2 with 10 messages shown and 10
                            // returned, 20 is not 10, so the list only redraws without scrolling.
                            if (messageBeanList.size() == messageBeen.size()) {
                                refreshAdapter();
                            } else {
                                groupCenterMsgAdapter.notifyDataSetChanged();
                            }

                        }
                    } else {
                        AppUtil.toast(this, baseResult.getMessage());
                        // The page counter is replaced by whatever pageAfterFailure returns for
                        // this page and result.
                        page = pageAfterFailure(page, baseResult);
                    }
                }
                break;
            case R.id.get_group_center_video:
                if (msg.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        singleMonitorBean = (SingleMonitorBean) baseResult.getObj();
                        // The video icon is shown only after a successful reply and is hidden when
                        // the request fails.
                        imgVideo.setVisibility(View.VISIBLE);
                    } else {
                        imgVideo.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.send_message:
                if (msg.obj instanceof BaseResult) {
                    BaseResult baseResult = (BaseResult) msg.obj;
                    if ("true".equals(baseResult.getSuccess())) {
                        AppLog.d(TAG, "发送消息成功");
                    } else {
                        AppUtil.toast(this, baseResult.getMessage());
                    }
                }
                break;
        }


    }

    @OnClick(R.id.tv_send)
    public void sendMessage(View view) {
        // Only an entirely empty field is rejected, so text made of spaces is sent.
        if ("".equals(editTextContent.getText().toString())) {
            AppUtil.toast(this, "输入内容不能为空");
            return;
        }
        MessageBean messageBean = new MessageBean();
        messageBean.setUserId(groupCenterLogic.getSPUserInfo().getId());
        messageBean.setCreatetime(DateUtil.getDateStringGiven(DateUtil.TIME_FORMATE));
        messageBean.setContent(editTextContent.getText().toString());
        messageBean.setRealName(groupCenterLogic.getSPUserInfo().getRealName());
        // The message is shown at once from the stored user data, before the server answers. A
        // successful reply is only logged.
        messageBeanList.add(messageBean);
        sendMessage(messageBean);
        editTextContent.setText("");
        refreshAdapter();

    }

    @OnClick(R.id.img_video)
    public void goToVideo(View view) {
        Intent intent = new Intent(this, VideoViewActivity.class);
        intent.putExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING, singleMonitorBean);
        this.startActivity(intent);
    }

    /**
     * 刷新数据
     */
    private void refreshAdapter() {
        groupCenterMsgAdapter.notifyDataSetChanged();
        // Scrolls to the end so that the newest message is in view.
        recyclerViewMsg.scrollToPosition(groupCenterMsgAdapter.getItemCount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(mContext).unregister(Constants.CHAT_MESSAGE_BROADCAST);
    }

    @Override
    public void onRefresh() {
        // Each pull asks for the next page, and onResponse inserts the reply ahead of the current
        // list.
        page++;
        loadMessage();
    }

    @Override
    public void onLoadMore() {

    }
}
