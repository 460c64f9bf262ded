/*
 * Binds each group-center entry's name into the single text row of item_group_center, on top of
 * BaseWithEmptyAdapter. It keeps the same list object it passes to the superclass, so in-place
 * changes made by the owner show up on the next bind.
 */
package com.alvivik.anticollision.ui.home.contact.group;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class GroupCenterAdapter extends BaseWithEmptyAdapter<GroupCenterBean> {


    private List<GroupCenterBean> groupCenterBeanList;

    public GroupCenterAdapter(Context mContext, List<GroupCenterBean> groupCenterBeanList) {
        super(mContext, groupCenterBeanList);
        this.groupCenterBeanList = groupCenterBeanList;
    }


    @Override
    public void onBindDataViewHolder(BaseViewHolder holder, int position) {
        GroupCenterBean groupCenterBean = groupCenterBeanList.get(position);
        TextView view = holder.getView(R.id.tv_group_center);
        // A null entry leaves the row's text as it was.
        if(groupCenterBean != null) {

            view.setText(groupCenterBean.getName());


        }

    }

    @Override
    public int getDataItemViewLayoutId(int viewType, Object item) {
        return R.layout.item_group_center;
    }
}
