/*
 * Shows the department tree as a flat pull-to-refresh list and opens a member list when a content
 * row is tapped. init creates the logic object, wires up the recycler view and adapter, then
 * requests the department list. The reply arrives in onResponse, keyed by
 * R.id.get_department_list. There ExpandRecyclerViewHelper flattens the result into
 * groupItemBeanList, the same list instance the adapter reads. Refresh, load-more and relogin all
 * repeat that request.
 */
package com.alvivik.anticollision.ui.home.contact.contact;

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
import com.alvivik.anticollision.ui.home.contact.contact.detail.ContactListActivity;
import com.alvivik.anticollision.ui.home.contact.contact.helper.ExpandRecyclerViewHelper;
import com.alvivik.anticollision.ui.home.contact.contact.helper.ItemType;
import com.alvivik.anticollision.util.AppUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    @BindView(R.id.group_expand_recycleview)
    SuperRecyclerView groupExpandRecyclerView;

    /**
     * Shared by reference with contactGroupAdapter, so it is changed in place rather than
     * reassigned; this keeps the adapter seeing the current rows.
     */
    private List<GroupItemBean> groupItemBeanList = new ArrayList<>();
    private ContactGroupAdapter contactGroupAdapter;

    private ContactGroupLogic contactGroupLogic;

    @Override
    public void init() {

        // Created first because loadDepartmentData, at the end of init, calls through it.
        contactGroupLogic = registLogic(new ContactGroupLogic(this, getActivity()));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        contactGroupAdapter = new ContactGroupAdapter(getActivity(), groupItemBeanList);

        groupExpandRecyclerView.setLayoutManager(linearLayoutManager);
        groupExpandRecyclerView.setRefreshEnabled(true);
        groupExpandRecyclerView.setLoadMoreEnabled(true);
        groupExpandRecyclerView.setLoadingListener(this);
        groupExpandRecyclerView.setAdapter(contactGroupAdapter);

        contactGroupAdapter.setOnDataItemClickListener(new BaseWithEmptyAdapter.OnDataItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position is offset by one for the list header
                GroupItemBean groupItemBean = groupItemBeanList.get(position - 1);
                // Only ITEM_TYPE_CONTENT rows open the member list. Department rows
                // (ITEM_TYPE_GROUP) and any other type ignore the click.
                if (groupItemBean.getItemType() == ItemType.ITEM_TYPE_CONTENT) {
                    Intent intent = new Intent(getActivity(), ContactListActivity.class);
                    // The tapped bean itself travels as the extra, so GroupItemBean must be a type
                    // an Intent can carry.
                    intent.putExtra(Constants.CUR_DEPT_ALL_USER_JUMP, groupItemBean);
                    startActivity(intent);
                }
            }
        });

        loadDepartmentData();
    }

    /**
     * The request id doubles as the Message.what value that onResponse matches on.
     */
    private void loadDepartmentData() {
        contactGroupLogic.getDepartmentInfoList(R.id.get_department_list);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_contact_group;
    }

    @Override
    public void setUserVisibleStatus(boolean isFragmentVisible) {

    }

    @Override
    protected void afterReloginAction(int requestCode) {
        loadDepartmentData();
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);

        if (msg.what == R.id.get_department_list) {

            // Both loading indicators are stopped on any reply to this request, success or not,
            // before the payload is checked.
            groupExpandRecyclerView.completeRefresh();
            groupExpandRecyclerView.completeLoadMore();

            if (msg.obj instanceof BaseResult) {
                BaseResult baseResult = (BaseResult) msg.obj;
                if ("true".equals(baseResult.getSuccess())) {
                    List departmentInfoList = (List) baseResult.getObj();
                    // Clearing before addAll makes each reply replace the list, so repeated
                    // refreshes or load-more calls never append duplicate rows.
                    groupItemBeanList.clear();
                    groupItemBeanList.addAll(ExpandRecyclerViewHelper.transferOriginalData(departmentInfoList));
                    contactGroupAdapter.notifyDataSetChangedRefresh();
                } else {
                    // On failure the old rows stay in place and only the server message is shown.
                    AppUtil.toast(getActivity(), baseResult.getMessage());
                }
            }

        }
    }

    @Override
    public void onRefresh() {
        loadDepartmentData();
    }

    @Override
    public void onLoadMore() {
        // Load-more sends the same full request again, so it fetches the whole tree rather than a
        // next page.
        loadDepartmentData();
    }
}
