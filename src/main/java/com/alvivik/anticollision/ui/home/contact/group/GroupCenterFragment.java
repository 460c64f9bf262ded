/*
 * Shows the group centers in a refreshable, load-more recycler view and opens GroupCenterActivity
 * for a tapped entry. init creates the logic helper, sets up the view and adapter, then sends the
 * first request. Refresh, load-more and re-login all send the same request. Replies reach
 * onResponse, which ends both loading indicators and changes the shared list in place before
 * notifying the adapter.
 */
package com.alvivik.anticollision.ui.home.contact.group;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseFragment;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.home.contact.group.detail.GroupCenterActivity;
import com.alvivik.anticollision.util.AppUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GroupCenterFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    @BindView(R.id.recycleview_group_center)
    SuperRecyclerView recyclerViewGroupCenter;
    private GroupCenterLogic groupCenterLogic;
    private GroupCenterAdapter groupCenterAdapter;
    /**
     * The same list object is shared with the adapter, so it is changed in place and never
     * replaced.
     */
    private List<GroupCenterBean> groupCenterBeanList = new ArrayList<>();
    private int curPage = 1;

    @Override
    public void init() {
        groupCenterLogic = registLogic(new GroupCenterLogic(this, getActivity()));
        initView();
        loadGroupCenterList();


    }

    private void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupCenterAdapter = new GroupCenterAdapter(getActivity(), groupCenterBeanList);
        recyclerViewGroupCenter.setLayoutManager(layoutManager);
        recyclerViewGroupCenter.setRefreshEnabled(true);
        recyclerViewGroupCenter.setLoadMoreEnabled(true);
        recyclerViewGroupCenter.setAdapter(groupCenterAdapter);
        recyclerViewGroupCenter.setLoadingListener(this);

        groupCenterAdapter.setOnDataItemClickListener(new BaseWithEmptyAdapter.OnDataItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), GroupCenterActivity.class);
                // The list index is the position minus one, so a click reported at position 1
                // opens the first entry. Its id goes to the detail screen under
                // GROUP_CENTER_DETAIL_JUMP.
                intent.putExtra(Constants.GROUP_CENTER_DETAIL_JUMP, groupCenterBeanList.get(position - 1).getId());
                startActivity(intent);
            }
        });


    }

    private void loadGroupCenterList() {
        // The list is not paged: every call asks for the whole list, and curPage stays 1, so the
        // reply replaces it.
        groupCenterLogic.getGroupCenterInfoList(R.id.get_group_center_info_list);
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // Both indicators stop on every reply, whatever its request code or outcome, so a failed
        // or unrelated reply also ends the spinner.
        recyclerViewGroupCenter.completeRefresh();
        recyclerViewGroupCenter.completeLoadMore();
        if (msg.what == R.id.get_group_center_info_list) {
            if (msg.obj instanceof BaseResult) {
                BaseResult baseResult = (BaseResult) msg.obj;
                if ("true".equals(baseResult.getSuccess())) {
                    List<GroupCenterBean> temp = (List<GroupCenterBean>) baseResult.getObj();
                    // A null list leaves the shown entries alone. Otherwise page 1 clears them
                    // first, and a later page appends, with a toast when that page is empty.
                    if (temp != null) {
                        if (curPage == 1) {
                            groupCenterBeanList.clear();
                        } else {
                            if (temp.size() == 0) {
                                AppUtil.toast(getActivity(), "已经到底了");
                            }
                        }
                        groupCenterBeanList.addAll(temp);
                        groupCenterAdapter.notifyDataSetChangedRefresh();
                    }
                } else {
                    // On failure the shown list is kept and the server message appears as a toast.
                    AppUtil.toast(getActivity(), baseResult.getMessage());
                }
            }
        }

    }

    @Override
    protected void afterReloginAction(int requestCode) {
        loadGroupCenterList();
    }

    /**
     * Visibility changes are ignored. Loading happens only in init and in the listener callbacks.
     */
    @Override
    public void setUserVisibleStatus(boolean isVisibleToUser) {

    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply clear the list before adding.
        curPage = 1;
        recyclerViewGroupCenter.setRefreshEnabled(true);
        loadGroupCenterList();
    }

    @Override
    public void onLoadMore() {
        // Load-more refetches the whole list, which replaces the shown one.
        loadGroupCenterList();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_group_center;
    }
}
