/*
 * Shows a paged, pull-to-refresh list of video entries and opens the tapped one in
 * VideoViewActivity. loadVideoData asks VideoLogic for page curPage of kind type, and the reply
 * reaches onResponse. onResponse stops both spinners, then replaces the list on page 1 or appends
 * to it on later pages. onRefresh resets to page 1 and onLoadMore advances the page before
 * loading, while a failed reply adjusts curPage.
 */
package com.alvivik.anticollision.ui.home.add.monitor.single;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.home.add.monitor.MonitorActivity;
import com.alvivik.anticollision.ui.home.add.monitor.VideoLogic;
import com.alvivik.anticollision.util.AppUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SingleStyleActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    private VideoLogic videoLogic;
    /**
     * Shared by reference with the adapter, so it is only changed in place and never reassigned.
     */
    private List<SingleMonitorBean> singleMonitorBeanList = new ArrayList<>();
    private SingleMonitorAdapter singleMonitorAdapter;

    @BindView(R.id.recycleview_single_monitor)
    SuperRecyclerView recyclerViewSingleMonitor;

    /**
     * 1-based number of the page being requested, not of the last page received.
     */
    private int curPage = 1;
    /**
     * 0 until initToolbar reads it from the intent. loadVideoData sends whatever value it holds at
     * call time.
     */
    private int type = 0;


    @Override
    public void init() {
        videoLogic = registLogic(new VideoLogic(this, this));
        initView();
        loadVideoData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        singleMonitorAdapter = new SingleMonitorAdapter(mContext, singleMonitorBeanList);
        recyclerViewSingleMonitor.setLayoutManager(linearLayoutManager);
        recyclerViewSingleMonitor.setRefreshEnabled(true);
        recyclerViewSingleMonitor.setLoadMoreEnabled(true);
        recyclerViewSingleMonitor.setAdapter(singleMonitorAdapter);
        recyclerViewSingleMonitor.setLoadingListener(this);
        singleMonitorAdapter.setOnDataItemClickListener(new BaseWithEmptyAdapter.OnDataItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 下标减一以跳过刷新头部
                Intent intent = new Intent(mContext, VideoViewActivity.class);
                // The entry travels as a Serializable extra under SurfaceViewVideoActivity's key,
                // which VideoViewActivity reads back.
                intent.putExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING, singleMonitorBeanList.get(position - 1));
                startActivity(intent);
            }
        });
    }

    private void loadVideoData() {
        // R.id.get_video_list tags the request, and onResponse matches it against message.what.
        videoLogic.getVideoList(type, curPage, R.id.get_video_list);

    }

    @Override
    public void onResponse(Message message) {
        super.onResponse(message);
        // Both spinners stop before any check, so they also end on failures and unrelated
        // messages.
        recyclerViewSingleMonitor.completeRefresh();
        recyclerViewSingleMonitor.completeLoadMore();

        int what = message.what;
        if (what == R.id.get_video_list && message.obj instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) message.obj;
            if ("true".equals(baseResult.getSuccess())) {
                List<SingleMonitorBean> list = (List<SingleMonitorBean>) baseResult.getObj();
                if (list != null) {
                    if (curPage == 1) {
                        singleMonitorBeanList.clear();
                    } else {
                        // An empty later page marks the end: load more stays off until onRefresh
                        // turns it on again.
                        if (list.size() == 0) {
                            AppUtil.toast(mContext, "已经到底了");
                            recyclerViewSingleMonitor.setLoadMoreEnabled(false);
                        }
                    }
                    singleMonitorBeanList.addAll(list);
                    singleMonitorAdapter.notifyDataSetChangedRefresh();
                }
            } else {
                AppUtil.toast(mContext, baseResult.getMessage());
                curPage = pageAfterFailure(curPage, baseResult);
            }
        } else if (curPage > 1) {
            // A network failure of the list, this screen's only request: the page steps back too.
            curPage -= 1;
        }
    }

    @Override
    protected void initToolbar() {
        type = getIntent().getIntExtra(MonitorActivity.VIDEO_TYPE, MonitorActivity.VIDEO_TYPE_SINGLE);
        new TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(type == MonitorActivity.VIDEO_TYPE_FIXED ? "固定式" : "单兵视频")
                .setShowToolbar(true).build();
    }

    @Override
    protected void afterReloginAction(int action) {
        // Repeats the last request with the same type and curPage, so a relogin resumes the
        // pending page.
        loadVideoData();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_single_monitor;
    }

    @Override
    public void onRefresh() {
        // Turned back on because an empty page may have switched it off.
        recyclerViewSingleMonitor.setLoadMoreEnabled(true);
        curPage = 1;
        loadVideoData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request. If it fails, onResponse steps it back: for example
        // 3 fails and becomes 2, and the next load more asks for 3 again.
        curPage += 1;
        loadVideoData();
    }
}
