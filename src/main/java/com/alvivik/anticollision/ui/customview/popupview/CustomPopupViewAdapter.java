/*
 * Binds PopupItemBean entries into item_popup_view cells, with one layout for every view type.
 * Each cell shows the item's name and mirrors its select flag in both the selected state and the
 * text color, so toggling the flag and notifying the adapter is enough to redraw the highlight.
 */
package com.alvivik.anticollision.ui.customview.popupview;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseAdapter;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 自定义弹出流布局的Item适配器
 */
public class CustomPopupViewAdapter extends BaseAdapter<PopupItemBean> {
    private List<PopupItemBean> popupItemBeanList;

    public CustomPopupViewAdapter(Context context, List<PopupItemBean> data) {
        super(context, data);
        this.popupItemBeanList = data;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, Object o) {
        return R.layout.item_popup_view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Reads from the list given to the constructor, the same one handed to the base class; a
        // null entry leaves the recycled cell's previous text and color in place.
        PopupItemBean currentPopupItem = popupItemBeanList.get(position);
        TextView textItem = holder.getView(R.id.text_item);
        if (currentPopupItem != null) {
            textItem.setText(currentPopupItem.getObjectName());
            textItem.setSelected(currentPopupItem.isSelect());
            if (currentPopupItem.isSelect()) {
                textItem.setTextColor(mContext.getResources().getColor(R.color.text_color_008DE9));
            } else {
                textItem.setTextColor(mContext.getResources().getColor(R.color.app_main_text_color));
            }
        }
    }
}
