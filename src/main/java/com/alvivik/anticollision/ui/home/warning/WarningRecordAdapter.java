/*
 * Renders each WarningRecordBean as an item_warning row, with bean.getZh() in the pile-number view
 * and the creation time beside it. The list is the same instance the owning fragment fills, so the
 * fragment changes it and then notifies the adapter instead of handing over a new list.
 */
package com.alvivik.anticollision.ui.home.warning;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.alvivik.anticollision.ui.home.warning.bean.WarningRecordBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class WarningRecordAdapter extends BaseWithEmptyAdapter {
    private List<WarningRecordBean> warningRecordBeanList;

    public WarningRecordAdapter(Context context, List<WarningRecordBean> dataList) {
        super(context, dataList);
        this.warningRecordBeanList = dataList;
    }

    @Override
    public int getDataItemViewLayoutId(int position, Object item) {
        return R.layout.item_warning;
    }

    @Override
    public void onBindDataViewHolder(BaseViewHolder holder, int position) {
        WarningRecordBean bean = warningRecordBeanList.get(position);
        TextView tvPileNum = holder.getView(R.id.tv_warning_pile_num);
        TextView tvTime = holder.getView(R.id.tv_warning_datetime);
        // A null entry leaves the recycled row's text as it was.
        if (bean != null) {
            tvPileNum.setText(bean.getZh());
            tvTime.setText(bean.getCreatetime());
        }
    }
}
