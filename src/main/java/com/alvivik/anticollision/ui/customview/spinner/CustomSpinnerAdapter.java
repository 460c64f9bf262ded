/*
 * Binds a list of SpinnerBean items into rows of the item_spinner layout, writing each item's
 * object name into the row's txt_name view; CustomSpinnerLayout shows these rows in its popup
 * list.
 */
package com.alvivik.anticollision.ui.customview.spinner;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseAdapter;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class CustomSpinnerAdapter<T extends SpinnerBean> extends BaseAdapter<SpinnerBean> {

    /**
     * Reference to the list given to the constructor, indexed by position when rows are bound.
     */
    List<SpinnerBean> spinnerBeanList;

    public CustomSpinnerAdapter( Context context, List<SpinnerBean> data) {
        super(context, data);
        this.spinnerBeanList = data;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        TextView textView = holder.getView(R.id.txt_name);

        SpinnerBean spinnerBean = spinnerBeanList.get(position);
        // A null entry leaves the row's text as it was.
        if (spinnerBean != null){
            textView.setText(spinnerBean.getObjectName());
        }
    }

    @Override
    protected int getItemViewLayoutId(int viewType, Object item) {
        // Every row uses this one layout, whatever the view type or item.
        return R.layout.item_spinner;
    }

}
