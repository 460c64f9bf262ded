/*
 * Shows one kind of pending task as a paged, pull-to-refresh list and opens the matching detail
 * screen on tap. The kind comes from the TASK_TAG in the fragment arguments; ProcessEventLogic
 * requests a page for that kind, and the answer comes back in onResponse tagged with
 * R.id.get_unprocess_task_list. curPage is the shared paging state: refreshes and changed detail
 * screens reset it to 1, load-more advances it, and onResponse either replaces or appends to
 * taskItemList, the list the adapter also reads.
 */
package com.alvivik.anticollision.ui.home.add.process;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.base.BaseFragment;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.home.add.event.FunctionEvent;
import com.alvivik.anticollision.ui.home.add.process.detail.CollisionProcessActivity;
import com.alvivik.anticollision.ui.home.add.process.detail.DailyProcessActivity;
import com.alvivik.anticollision.ui.home.add.process.detail.TrafficProcessActivity;
import com.alvivik.anticollision.util.AppUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProcessEventFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {
    /**
     * Stays null when the arguments hold no TASK_TAG; it must be set before loadUnprocessTaskList
     * runs, since that reads taskTag.getValue().
     */
    private TASK_TAG taskTag;
    private ProcessEventLogic processEventLogic;
    /**
     * The same list instance the adapter reads, so changes made here show up after
     * notifyDataSetChangedRefresh.
     */
    private List<TaskItem> taskItemList = new ArrayList<>();
    private ProcessTaskAdapter processTaskAdapter;
    @BindView(R.id.recycleview_process_event)
    SuperRecyclerView recyclerViewProcessEvent;
    /**
     * 1-based number of the page most recently requested.
     */
    private int curPage = 1;

    @Override
    public void init() {
        // The logic must exist before loadUnprocessTaskList, which runs at the end of init.
        processEventLogic = registLogic(new ProcessEventLogic(this, getActivity()));
        Bundle arguments = getArguments();
        if (arguments != null) {
            Object object = arguments.getSerializable(ProcessEventActivity.EVENT_TASK_TYPE);
            if (object instanceof TASK_TAG) {
                taskTag = (TASK_TAG) object;
            }
        }
        // The view is set up before the first load so that onResponse finds the list view and
        // adapter in place.
        initView();
        loadUnprocessTaskList();
    }

    /**
     * Called by ProcessEventActivity when this tab is selected; it does nothing if initView has
     * not run yet, and otherwise resets to page 1 and puts the list view into its refreshing
     * state.
     */
    public void refreshing(){
        if(recyclerViewProcessEvent!=null && processTaskAdapter!=null){
            curPage = 1;
            recyclerViewProcessEvent.setRefreshing(true);
        }
    }

    @Override
    protected void afterReloginAction(int reloginAction) {
        // After a relogin the current page is requested again.
        loadUnprocessTaskList();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewProcessEvent.setLayoutManager(linearLayoutManager);
        recyclerViewProcessEvent.setRefreshEnabled(true);
        recyclerViewProcessEvent.setLoadMoreEnabled(true);
        processTaskAdapter = new ProcessTaskAdapter(getActivity(), taskItemList);
        recyclerViewProcessEvent.setAdapter(processTaskAdapter);
        recyclerViewProcessEvent.setLoadingListener(this);
        processTaskAdapter.setOnDataItemClickListener(new BaseWithEmptyAdapter.OnDataItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Click positions are one ahead of list indices, so position 1 opens
                // taskItemList.get(0).
                TaskItem taskItem = taskItemList.get(position - 1);
                Class targetClass = DailyProcessActivity.class;
                // The detail screen is chosen from the item's own type code, not from this
                // fragment's taskTag; an unknown code opens nothing.
                TASK_TAG taskTag = TASK_TAG.getTaskTag(taskItem.getType());
                if (taskTag == null) {
                    return;
                }
                switch (taskTag) {
                    case PROCESS_DAILY_TASK:
                        targetClass = DailyProcessActivity.class;
                        break;
                    case PROCESS_TRAFFIC_TASK:
                        targetClass = TrafficProcessActivity.class;
                        break;
                    case PROCESS_COLLISION_TASK:
                        targetClass = CollisionProcessActivity.class;
                        break;
                    default:
                        break;
                }
                Intent intent = new Intent(getActivity(), targetClass);
                // Started for a result so that onActivityResult can reload the list when the
                // detail screen reports a change.
                intent.putExtra(Constants.PROCESS_EVENT_DETAIL_JUMP, taskItem.getId());
                startActivityForResult(intent, Constants.PROCESS_EVENT_REQUEST_CODE);
            }
        });
    }

    private void loadUnprocessTaskList() {
        processEventLogic.getUnprocessTaskList(taskTag.getValue(), curPage, R.id.get_unprocess_task_list);
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // The refresh and load-more indicators are stopped for every answer to this request,
        // whether it succeeded or not.
        if (msg.what == R.id.get_unprocess_task_list) {
            recyclerViewProcessEvent.completeRefresh();
            recyclerViewProcessEvent.completeLoadMore();
            if (msg.obj instanceof BaseResult) {
                BaseResult baseResult = (BaseResult) msg.obj;
                if ("true".equals(baseResult.getSuccess())) {
                    List<TaskItem> array = (List<TaskItem>) baseResult.getObj();
                    if (array != null) {
                        // Page 1 replaces the list and later pages append. An empty later page
                        // marks the end: if page 3 returns an empty list, a toast shows, load-more
                        // is switched off and nothing is added, while curPage stays 3 until the
                        // next refresh.
                        if (curPage == 1) {
                            taskItemList.clear();
                        } else {
                            if (array.size() == 0) {
                                AppUtil.toast(getActivity(), "已经到底了");
                                recyclerViewProcessEvent.setLoadMoreEnabled(false);
                            }
                        }
                        taskItemList.addAll(array);
                        processTaskAdapter.notifyDataSetChangedRefresh();
                    }
                } else {
                    AppUtil.toast(getActivity(), baseResult.getMessage());
                    // On failure the page number is recomputed by BaseActivity.pageAfterFailure
                    // from the current page and the result, and the next load-more starts from
                    // that value.
                    curPage = BaseActivity.pageAfterFailure(curPage, baseResult);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched back on because an earlier empty page may have disabled it.
        recyclerViewProcessEvent.setLoadMoreEnabled(true);
        curPage = 1;
        loadUnprocessTaskList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent; onResponse then appends whatever that
        // page returns.
        curPage++;
        loadUnprocessTaskList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4099 is the request code of the detail screens; 4100-4102 are their result codes
        if (requestCode == Constants.PROCESS_EVENT_REQUEST_CODE &&
                (resultCode == Constants.PROCESS_DAILY_RESULT_CODE ||
                        resultCode == Constants.PROCESS_TRAFFIC_RESULT_CODE ||
                        resultCode == Constants.PROCESS_COLLISION_RESULT_CODE)) {
            // Only these three result codes under this request code trigger a reload from page 1
            // and a FunctionEvent on the EventBus; any other return leaves the list unchanged.
            onRefresh();
            //刷新首页数据
            EventBus.getDefault().post(new FunctionEvent());
        }
    }

    /**
     * 返回加载的布局文件
     */
    @Override
    public int getContentView() {
        return R.layout.activity_process_event;
    }

    @Override
    public void setUserVisibleStatus(boolean isVisibleToUser) {

    }
}
