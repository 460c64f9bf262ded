/*
 * Binds department tree rows for the contact list. Department rows and other rows use different
 * item layouts, and only non-department rows show an image.
 */
package com.alvivik.anticollision.ui.home.contact.contact;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.alvivik.anticollision.ui.home.contact.contact.helper.ItemType;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class ContactGroupAdapter extends BaseWithEmptyAdapter<GroupItemBean> {

    private Context mContext;

    public ContactGroupAdapter(Context mContext, List<GroupItemBean> list) {
        super(mContext, list);
        this.mContext = mContext;
    }

    @Override
    public int getDataItemViewLayoutId(int itemType, Object dataObj) {
        // The default layout covers every row that is not a department row, including data objects
        // that are not GroupItemBean.
        int layoutId = R.layout.item_group_center;
        if(dataObj instanceof GroupItemBean) {
            GroupItemBean groupItemBean = (GroupItemBean)dataObj;
            // ITEM_TYPE_GROUP: department row
            if (groupItemBean.getItemType() == ItemType.ITEM_TYPE_GROUP) {
                layoutId = R.layout.item_contact_group;
            }
        }
        return layoutId;
    }

    @Override
    public void onBindDataViewHolder(BaseViewHolder holder, int position) {
        GroupItemBean groupItemBean = dataList.get(position);
        // Every layout used here needs a tv_group_center view, because the name is set for both
        // kinds of row.
        TextView textView = holder.getView(R.id.tv_group_center);
        textView.setText(groupItemBean.getShowName());
        // Only rows built from item_group_center look up img, so the department layout does not
        // need to contain one; other rows take their picture from getPicResId.
        if (groupItemBean.getItemType() != ItemType.ITEM_TYPE_GROUP) {
            ImageView imageView = holder.getView(R.id.img);
            imageView.setImageResource(groupItemBean.getPicResId());
        }

    }
}
