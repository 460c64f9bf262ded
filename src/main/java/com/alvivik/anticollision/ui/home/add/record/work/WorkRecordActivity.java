/*
 * Shows the current user's work records as a paged list that can be filtered by project, and opens
 * a detail screen for a tapped record. Requests go through WorkRecordLogic with a message id, and
 * results come back in onResponse keyed by that id. There the shared lists are updated and the
 * adapters notified. curPage is the one paging state: refresh and project changes reset it to 1,
 * load-more increments it, and every list request reads it.
 */
package com.alvivik.anticollision.ui.home.add.record.work;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.popupview.CustomPopupViewAdapter;
import com.alvivik.anticollision.ui.customview.popupview.PopupItemBean;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.alvivik.anticollision.ui.home.add.record.work.detail.WorkRecordDetailActivity;
import com.alvivik.anticollision.ui.home.home.bean.ProjectInfo;
import com.alvivik.anticollision.util.AppUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 工作记录
 */
public class WorkRecordActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    /**
     * Project choices for the popup. They are filled from the first successful project response
     * and then reused, so projects are fetched only when the popup opens while this list is empty,
     * or on a re-login replay.
     */
    private List<PopupItemBean> projectList = new ArrayList<>();
    /**
     * Backing list shared with WorkRecordAdapter. onResponse changes it in place and then notifies
     * the adapter, so it must not be replaced with a new instance.
     */
    private List<WorkRecordInfo> workRecordInfoList = new ArrayList<>();

    @BindView(R.id.popupview_project)
    PopupViewLayout popupProjectLayout;
    private CustomPopupViewAdapter projectAdapter;

    @BindView(R.id.recycleview_work_record)
    SuperRecyclerView workRecordRecycleView;
    private WorkRecordAdapter workRecordAdapter;

    private WorkRecordLogic workRecordLogic;
    /**
     * One-based page number sent with each list request.
     */
    private int curPage = 1;

    @Override
    public void init() {
        // The logic is registered before initView and the first load because loadWorkRecordList
        // uses it immediately.
        workRecordLogic = registLogic(new WorkRecordLogic(this, this));

        initView();
        loadWorkRecordList();
    }

    /**
     * 加载列表页面数据
     */
    private void loadWorkRecordList() {
        // With no project selected the id stays empty. The selection is read on every call, so
        // refresh, load-more and re-login replays all use the current choice.
        String projectId = "";
        if (null != popupProjectLayout.getSelectItem()) {
            // The cast holds because projectList is filled only from ProjectInfo results in
            // onResponse.
            projectId = String.valueOf(((ProjectInfo) popupProjectLayout.getSelectItem()).getId());
        }
        workRecordLogic.getWorkRecordList(projectId, curPage, R.id.get_work_record_list_info);
    }

    /**
     * 加载用户所有的项目列表
     */
    private void loadAllProject() {
        workRecordLogic.getCurUserAllProjectList(R.id.get_user_all_project);
    }

    private void initView() {
        projectAdapter = new CustomPopupViewAdapter(mContext, projectList);
        popupProjectLayout.setAdapter(projectAdapter);
        popupProjectLayout.setOnPopupViewItemClickListener(new PopupViewLayout.OnPopupViewItemClickListener() {

            // Choosing all projects or one project resets paging to page 1 and re-enables
            // load-more, which an earlier end of list may have turned off, before putting the list
            // into its refreshing state.
            @Override
            public void onClickAll(View view) {
                workRecordRecycleView.setLoadMoreEnabled(true);
                curPage = 1;
                workRecordRecycleView.setRefreshing(true);
            }

            @Override
            public void onShowPopupView(View view) {
                // The first open fetches the projects and the popup is shown from onResponse once
                // they arrive; later opens show the cached list.
                if (projectList.size() > 0) {
                    popupProjectLayout.showPopupView();
                } else {
                    loadAllProject();
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                workRecordRecycleView.setLoadMoreEnabled(true);
                curPage = 1;
                workRecordRecycleView.setRefreshing(true);
            }
        });

        /**
         * 列表功能设置
         */
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        workRecordAdapter = new WorkRecordAdapter(mContext, workRecordInfoList);
        workRecordRecycleView.setLayoutManager(manager);
        workRecordRecycleView.setRefreshEnabled(true);
        workRecordRecycleView.setLoadMoreEnabled(true);
        workRecordRecycleView.setAdapter(workRecordAdapter);
        workRecordRecycleView.setLoadingListener(this);
        workRecordAdapter.setOnDataItemClickListener(new BaseWithEmptyAdapter.OnDataItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, WorkRecordDetailActivity.class);
                // The click position becomes a list index by subtracting one, so position 1 opens
                // the first record. The record's id and type travel as extras, and the detail
                // screen picks its title from the type.
                intent.putExtra(Constants.WORK_RECORD_DETAIL_JUMP, workRecordInfoList.get(position - 1).getId());
                intent.putExtra(Constants.WORK_RECORD_DETAIL_TITLE, workRecordInfoList.get(position - 1).getType());
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_work_record;
    }

    @Override
    public void onResponse(Message msg) {
        // The base handling runs first for every message.
        super.onResponse(msg);

        if (msg.what == R.id.get_user_all_project) {     // 获取用户所有项目请求
            if (msg.obj instanceof BaseResult) {
                BaseResult baseResult = (BaseResult) msg.obj;
                if ("true".equals(baseResult.getSuccess())) {       // 如果请求成功，那么就加载数据
                    List<ProjectInfo> infoList = (List<ProjectInfo>) baseResult.getObj();
                    projectList.clear();
                    projectList.addAll(infoList);
                    popupProjectLayout.notifyDataSetChanged();
                    popupProjectLayout.showPopupView();
                } else {                                            // 请求失败，那么就Toast提示出错原因
                    AppUtil.toast(mContext, baseResult.getMessage());
                }
            }
        } else if (msg.what == R.id.get_work_record_list_info) {            // 获取工作记录列表
            // Both loading indicators are stopped before any checks. They end even when the result
            // is not a BaseResult, failed, or carries a null list.
            workRecordRecycleView.completeRefresh();
            workRecordRecycleView.completeLoadMore();
            if (msg.obj instanceof BaseResult) {
                BaseResult baseResult = (BaseResult) msg.obj;
                if ("true".equals(baseResult.getSuccess())) {
                    List<WorkRecordInfo> curPageInfoList = (List<WorkRecordInfo>) baseResult.getObj();
                    if (curPageInfoList != null) {
                        // Page 1 replaces the list. A later page that comes back empty shows an
                        // end-of-list toast and disables load-more, so onLoadMore stops advancing
                        // curPage. Example: pages 1 and 2 hold records and page 3 returns zero, so
                        // the list keeps pages 1–2 and loading stops.
                        if (curPage == 1) {
                            workRecordInfoList.clear();
                        } else if (curPageInfoList.size() == 0) {
                            AppUtil.toast(mContext, "已经到底了");
                            workRecordRecycleView.setLoadMoreEnabled(false);
                        }
                        workRecordInfoList.addAll(curPageInfoList);
                        workRecordAdapter.notifyDataSetChangedRefresh();
                    }
                } else {
                    AppUtil.toast(mContext, baseResult.getMessage());
                    // On failure the page counter is replaced by what pageAfterFailure returns for
                    // this result, and the next load requests that page.
                    curPage = pageAfterFailure(curPage, baseResult);
                }
            }
        }
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.tv_work_record)
                .setShowToolbar(true)
                .build();
    }

    @Override
    protected void afterReloginAction(int what) {
        // After a re-login the request named by the message id is sent again. The list request
        // reuses the current curPage and project selection.
        if (what == R.id.get_user_all_project) {
            loadAllProject();
        } else if (what == R.id.get_work_record_list_info) {
            loadWorkRecordList();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-enables load-more and restarts from page 1, and page 1 clears the
        // list in onResponse.
        workRecordRecycleView.setLoadMoreEnabled(true);
        curPage = 1;
        loadWorkRecordList();
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request, e.g. from 2 to 3, so the response is appended
        // as the next page.
        curPage++;
        loadWorkRecordList();
    }
}
