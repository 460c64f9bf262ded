/*
 * Lists warning records page by page, filtered by a work-area popup and a warning-type popup, and
 * feeds the warning count to the hosting HomeFragmentActivity. Each request goes through
 * WarningLogic with an R.id tag, and onResponse switches on that tag; afterReloginAction resends a
 * request by the same tag. curPage is shared by every loader: refresh, filter changes and push
 * events reset it to 1, and load-more increments it. Popup options are fetched the first time a
 * popup is opened, and the first record load waits until the fragment becomes visible.
 */
package com.alvivik.anticollision.ui.home.warning;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.base.BaseFragment;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.common.bean.DicTypeInfo;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.popupview.CustomPopupViewAdapter;
import com.alvivik.anticollision.ui.customview.popupview.PopupItemBean;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.ui.home.home.bean.WorkAreaPopupInfo;
import com.alvivik.anticollision.ui.home.warning.bean.WarningRecordBean;
import com.alvivik.anticollision.ui.home.warning.detail.WarningDetailActivity;
import com.alvivik.anticollision.ui.home.warning.event.RefreshWarningEvent;
import com.alvivik.anticollision.ui.home.warning.logic.WarningLogic;
import com.alvivik.anticollision.util.AppUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WarningFragment extends BaseFragment implements SuperRecyclerView.LoadingListener, BaseWithEmptyAdapter.OnDataItemClickListener {

    @BindView(R.id.popupview_work_area)
    PopupViewLayout popupWorkAreaLayout;
    @BindView(R.id.popupview_status)
    PopupViewLayout popupStatusLayout;
    @BindView(R.id.recycleview_warning)
    SuperRecyclerView recyclerViewWarning;

    private CustomPopupViewAdapter workAreaAdapter;
    private WarningLogic warningLogic;
    private CustomPopupViewAdapter statusAdapter;
    /**
     * Backing lists for the two popups. They start empty, and while a list is empty, opening its
     * popup fetches the options instead.
     */
    private List<PopupItemBean> workAreaList = new ArrayList<>();
    private List<PopupItemBean> statusList = new ArrayList<PopupItemBean>();
    /**
     * This is the same list instance the adapter renders, so onResponse edits it in place and then
     * notifies the adapter.
     */
    private List<WarningRecordBean> warningRecordBeanList = new ArrayList<>();
    private WarningRecordAdapter warningRecordAdapter;

    /**
     * Page number for the next record request, starting at 1.
     */
    private int curPage = 1;

    /**
     * Guards the first record load in setUserVisibleStatus so that it runs only once.
     */
    private boolean isFirst = true;

    @Override
    public int getContentView() {
        return R.layout.fragment_warning;
    }

    @Override
    public void init() {
        warningLogic = registLogic(new WarningLogic(this, getActivity()));
        initView();
    }

    private void initView() {
        //工作区弹窗
        workAreaAdapter = new CustomPopupViewAdapter(getActivity(), workAreaList);
        popupWorkAreaLayout.setAdapter(workAreaAdapter);
        popupWorkAreaLayout.setOnPopupViewItemClickListener(new PopupViewLayout.OnPopupViewItemClickListener() {
            @Override
            public void onShowPopupView(View v) {
                // When options are already cached the popup opens at once. Otherwise the fetch
                // runs, and onResponse opens the popup after filling the list.
                if (workAreaList.size() > 0) {
                    popupWorkAreaLayout.showPopupView();
                } else {
                    loadAllWorkArea();
                }
            }

            @Override
            public void onClickAll(View v) {
                // Choosing "all" re-enables load-more and resets to page 1, then puts the list
                // into its refreshing state instead of calling loadWarningRecord directly.
                recyclerViewWarning.setLoadMoreEnabled(true);
                curPage = 1;
                recyclerViewWarning.setRefreshing(true);
            }

            @Override
            public void onItemClick(View v, int position) {
                // Picking an option reloads page 1, and loadWarningRecord reads the new selection
                // from the popup itself. Load-more is re-enabled because an earlier filter may
                // have reached the end.
                recyclerViewWarning.setLoadMoreEnabled(true);
                curPage = 1;
                loadWarningRecord();
            }
        });
        //预警弹窗
        statusAdapter = new CustomPopupViewAdapter(getActivity(), statusList);
        popupStatusLayout.setAdapter(statusAdapter);
        popupStatusLayout.setOnPopupViewItemClickListener(new PopupViewLayout.OnPopupViewItemClickListener() {
            @Override
            public void onShowPopupView(View v) {
                if (statusList.size() > 0) {
                    popupStatusLayout.showPopupView();
                } else {
                    loadCollisionType();
                }
            }

            @Override
            public void onClickAll(View v) {
                recyclerViewWarning.setLoadMoreEnabled(true);
                curPage = 1;
                recyclerViewWarning.setRefreshing(true);
            }

            @Override
            public void onItemClick(View v, int position) {
                recyclerViewWarning.setLoadMoreEnabled(true);
                curPage = 1;
                loadWarningRecord();
            }
        });

        //Recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerViewWarning.setLayoutManager(layoutManager);
        recyclerViewWarning.setRefreshEnabled(true);
        recyclerViewWarning.setLoadMoreEnabled(true);
        recyclerViewWarning.setLoadingListener(this);
        warningRecordAdapter = new WarningRecordAdapter(getActivity(), warningRecordBeanList);
        recyclerViewWarning.setAdapter(warningRecordAdapter);
        warningRecordAdapter.setOnDataItemClickListener(this);

        // Only the count is fetched here; records wait for setUserVisibleStatus.
        loadWarningCount();
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.get_collision_type:
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        statusList.clear();
                        // The options list is replaced whole, not merged, before the popup redraws
                        // and is shown.
                        statusList.addAll((List) result.getObj());
                        popupStatusLayout.notifyDataSetChanged();
                        popupStatusLayout.showPopupView();
                    } else {
                        AppUtil.toast(getActivity(), result.getMessage());
                    }
                }
                break;
            case R.id.get_user_all_work_area:
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        workAreaList.clear();
                        workAreaList.addAll((List) result.getObj());
                        popupWorkAreaLayout.notifyDataSetChanged();
                        popupWorkAreaLayout.showPopupView();
                    } else {
                        AppUtil.toast(getActivity(), result.getMessage());
                    }
                }
                break;
            case R.id.get_warning_record_count:
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        try {
                            // The count arrives as JSON text, and its "alarmCount" integer goes to
                            // the host activity's badge. Malformed text or a missing field is
                            // logged and leaves the badge unchanged.
                            JSONObject object = new JSONObject(result.getObj().toString());
                            int count = object.getInt("alarmCount");
                            ((HomeFragmentActivity) getActivity()).setWarningNum(count);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.get_warning_record_list:
                // Both spinners stop before the result is checked, so even a failed or unexpected
                // reply ends the loading state.
                recyclerViewWarning.completeRefresh();
                recyclerViewWarning.completeLoadMore();
                if (msg.obj instanceof BaseResult) {
                    BaseResult result = (BaseResult) msg.obj;
                    if ("true".equals(result.getSuccess())) {
                        List<WarningRecordBean> list = (List<WarningRecordBean>) result.getObj();
                        if (list != null) {
                            // Page 1 replaces the list, and later pages append to it. An empty
                            // later page marks the end: if page 3 returns nothing, the toast
                            // shows, load-more is turned off, and curPage stays 3 until the next
                            // reset. A null list leaves the display untouched.
                            if (curPage == 1) {
                                warningRecordBeanList.clear();
                            } else if (list.size() == 0) {
                                AppUtil.toast(getContext(), "已经到底了");
                                recyclerViewWarning.setLoadMoreEnabled(false);
                            }

                            warningRecordBeanList.addAll(list);
                            warningRecordAdapter.notifyDataSetChangedRefresh();
                        }
                    } else {
                        AppUtil.toast(getActivity(), result.getMessage());
                        // On failure, the page number and the result go to
                        // BaseActivity.pageAfterFailure, and its return value becomes the page for
                        // the next request.
                        curPage = BaseActivity.pageAfterFailure(curPage, result);
                    }
                }
                break;
        }
    }

    //查詢預警記錄數
    public void loadWarningCount() {
        warningLogic.getWarningRecordCount(R.id.get_warning_record_count);
    }

    //查询预警记录
    private void loadWarningRecord() {
        // A popup with nothing selected contributes an empty string. The numeric work-area id is
        // turned into text by appending "".
        String workAreaId = popupWorkAreaLayout.getSelectItem() == null ? "" : ((WorkAreaPopupInfo) popupWorkAreaLayout.getSelectItem()).getId() + "";
        String warningType = popupStatusLayout.getSelectItem() == null ? "" : ((DicTypeInfo) popupStatusLayout.getSelectItem()).getDic_key();
        warningLogic.getWarningRecordList(workAreaId, warningType, curPage, R.id.get_warning_record_list);
    }

    //获取当前用户所有工作区
    private void loadAllWorkArea() {
        warningLogic.getCurUserAllWorkAreaList(R.id.get_user_all_work_area);
    }

    //获取碰撞类型
    private void loadCollisionType() {
        warningLogic.getWarningType(R.id.get_collision_type);
    }

    @Override
    public void setUserVisibleStatus(boolean isVisibleToUser) {
        // Records load once, the first time the fragment is shown. After that, only refresh,
        // filters, load-more and push events reload them.
        if (isVisibleToUser && isFirst) {
            curPage = 1;
            loadWarningRecord();
            isFirst = false;
        }
    }

    @Override
    protected void afterReloginAction(int what) {
        // The count request is not among the resent ones, so after a relogin it runs again only
        // when loadWarningCount is called.
        switch (what) {
            case R.id.get_collision_type:
                loadCollisionType();
                break;
            case R.id.get_user_all_work_area:
                loadAllWorkArea();
                break;
            case R.id.get_warning_record_list:
                loadWarningRecord();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Re-enabling load-more undoes the end-of-list switch set by an earlier empty page.
        recyclerViewWarning.setLoadMoreEnabled(true);
        curPage = 1;
        loadWarningRecord();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request. If the request fails, onResponse adjusts curPage
        // through pageAfterFailure.
        curPage++;
        loadWarningRecord();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), WarningDetailActivity.class);
        // The click position is one above the index in warningRecordBeanList, so position 1 opens
        // the first record. Only the record id is passed on.
        intent.putExtra(Constants.WARNING_RECORD_DETAIL_JUMP, warningRecordBeanList.get(position - 1).getId());
        // HANDLE_WARNING_RECORD_REQUEST_CODE is matched again in onActivityResult.
        startActivityForResult(intent, Constants.HANDLE_WARNING_RECORD_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On HANDLE_WARNING_RECORD_RESULT_CODE the list reloads from page 1 and the badge drops by
        // one locally, without asking the server for the count again.
        if (requestCode == Constants.HANDLE_WARNING_RECORD_REQUEST_CODE && resultCode == Constants.HANDLE_WARNING_RECORD_RESULT_CODE) {
            onRefresh();
            HomeFragmentActivity mainActivity = (HomeFragmentActivity) getActivity();
            mainActivity.setWarningNum(mainActivity.getWarningNum() - 1);
        }
    }

    /**
     * Push events reload on the main thread from page 1, using the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPushWarning(RefreshWarningEvent event) {
        onRefresh();
    }
}
