/*
 * Lists the current user's sensors page by page, optionally narrowed to one work area picked from
 * a popup. Pull-to-refresh, picking an area and the all option reset curPage to 1, while load-more
 * raises it. loadSensorInfo then requests the current page for the selected area. Responses arrive
 * in onResponse keyed by request id: page 1 replaces the list, later pages append, and an empty
 * later page turns load-more off. Work areas are fetched on the first popup open and cached, and
 * after a re-login the request named by its code is sent again.
 */
package com.alvivik.anticollision.ui.home.add.sensor;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.popupview.CustomPopupViewAdapter;
import com.alvivik.anticollision.ui.customview.popupview.PopupItemBean;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.alvivik.anticollision.ui.home.home.bean.SensorInfo;
import com.alvivik.anticollision.ui.home.home.bean.WorkAreaPopupInfo;
import com.alvivik.anticollision.util.AppUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个传感器
 */

public class SeparateSensorActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {

    @BindView(R.id.popupview_work_area)
    PopupViewLayout popupWorkAreaLayout;
    @BindView(R.id.recycleview_sensor)
    SuperRecyclerView sensorRecycleView;
    private SensorLogic sensorLogic;
    private CustomPopupViewAdapter workAreaAdapter;
    /**
     * Shared with the popup adapter and filled in place by onResponse, so the popup shows whatever
     * was loaded last.
     */
    private List<PopupItemBean> workAreaList = new ArrayList<>();
    private SensorAdapter sensorAdapter;
    /**
     * Shared with SensorAdapter; onResponse edits it in place rather than replacing it.
     */
    private List<SensorInfo> sensorBeanList = new ArrayList<>();
    /**
     * One-based page of the latest sensor request; reset to 1 for any new query and raised by
     * load-more.
     */
    private int curPage = 1;

    @Override
    public void init() {
        // The logic is created before initView and the first load, because loadSensorInfo uses it
        // straight away; with no area selected yet, that first load sends an empty work area id.
        sensorLogic = registLogic(new SensorLogic(this, this));
        initView();
        loadSensorInfo();
    }

    private void initView() {
        workAreaAdapter = new CustomPopupViewAdapter(mContext, workAreaList);
        popupWorkAreaLayout.setAdapter(workAreaAdapter);
        popupWorkAreaLayout.setOnPopupViewItemClickListener(new PopupViewLayout.OnPopupViewItemClickListener() {
            @Override
            public void onClickAll(View view) {
                // Only resets paging and shows the refresh state; this callback sends no request
                // itself.
                sensorRecycleView.setLoadMoreEnabled(true);
                curPage = 1;
                sensorRecycleView.setRefreshing(true);
            }

            @Override
            public void onShowPopupView(View view) {
                // A non-empty cache opens at once; otherwise the popup opens only after the work
                // area response arrives.
                if (workAreaList.size() > 0) {
                    popupWorkAreaLayout.showPopupView();
                } else {
                    loadAllWorkArea();
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // a new work area starts again from the first page
                sensorRecycleView.setLoadMoreEnabled(true);
                curPage = 1;
                loadSensorInfo();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        sensorAdapter = new SensorAdapter(mContext, sensorBeanList);
        sensorRecycleView.setLayoutManager(manager);
        sensorRecycleView.setRefreshEnabled(true);
        sensorRecycleView.setLoadMoreEnabled(true);
        sensorRecycleView.setAdapter(sensorAdapter);
        sensorRecycleView.setLoadingListener(this);

    }

    /**
     * 获取当前用户工区列表
     **/
    private void loadAllWorkArea() {
        sensorLogic.getCurUserAllWorkAreaList(R.id.get_user_all_work_area);
    }

    /**
     * 获取当前用户传感器列表
     **/
    private void loadSensorInfo() {
        // The selected item is cast to WorkAreaPopupInfo, so the popup's items must be of that
        // type; with no selection an empty id is sent.
        String workAreaId = popupWorkAreaLayout.getSelectItem() == null ? "" : String.valueOf(((WorkAreaPopupInfo) popupWorkAreaLayout.getSelectItem()).getId());
        sensorLogic.getSensorListCurUser(workAreaId, curPage, R.id.get_sensor_list_info);
    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_separate_sensor;
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.get_user_all_work_area:
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    // Success is compared as the string "true", so any other value, null included,
                    // takes the failure branch.
                    if ("true".equals(result.getSuccess())) {
                        // The list is emptied before the response's areas are added, so old and
                        // new areas never mix.
                        workAreaList.clear();
                        List list = (List) result.getObj();
                        workAreaList.addAll(list);
                        popupWorkAreaLayout.notifyDataSetChanged();
                        popupWorkAreaLayout.showPopupView();

                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                    }
                }
                break;
            case R.id.get_sensor_list_info:
                // Both loading indicators are stopped before any check, so they end even on
                // failure or when the message object is unexpected.
                sensorRecycleView.completeRefresh();
                sensorRecycleView.completeLoadMore();
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        List<SensorInfo> list = (List<SensorInfo>) result.getObj();
                        if (list != null) {
                            // For example, a refresh whose page 1 holds 20 items replaces the
                            // list. A load-more whose page 3 returns 0 items appends nothing,
                            // shows the end toast and disables load-more until the next reset.
                            if (curPage == 1) {
                                sensorBeanList.clear();
                            } else if (list.size() == 0) {
                                AppUtil.toast(mContext, "已经到底了");
                                sensorRecycleView.setLoadMoreEnabled(false);
                            }
                            sensorBeanList.addAll(list);
                            sensorAdapter.notifyDataSetChangedRefresh();
                        }
                    } else {
                        AppUtil.toast(mContext, result.getMessage());
                        // curPage is reassigned from pageAfterFailure with the failed result,
                        // since load-more raised it before the request went out.
                        curPage = pageAfterFailure(curPage, result);
                    }
                }
                break;
        }
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext).setShowBackEnable().setTitle(R.string.sensor_list).setShowToolbar(true).build();
    }

    @Override
    protected void afterReloginAction(int requestCode) {
        // Replays only the request whose code matches; loadSensorInfo uses the curPage and
        // selection current at replay time.
        switch (requestCode) {
            case R.id.get_user_all_work_area:
                loadAllWorkArea();
                break;
            case R.id.get_sensor_list_info:
                loadSensorInfo();
                break;
        }
    }

    @Override
    public void onRefresh() {
        sensorRecycleView.setLoadMoreEnabled(true);
        curPage = 1;
        loadSensorInfo();
    }

    @Override
    public void onLoadMore() {
        // Raised before sending so the request asks for the next page; onResponse then appends
        // instead of replacing because curPage is no longer 1.
        curPage++;
        loadSensorInfo();
    }
}
