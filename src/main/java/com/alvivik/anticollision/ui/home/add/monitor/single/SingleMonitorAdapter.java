/*
 * Binds a list of monitor entries to item_single_monitor rows. Each row shows only the entry's
 * node name. The list is shared with the caller, so the caller's additions and clears appear after
 * it notifies the adapter.
 */
package com.alvivik.anticollision.ui.home.add.monitor.single;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class SingleMonitorAdapter extends BaseWithEmptyAdapter {
    private List<SingleMonitorBean> singleMonitorBeanList;

    public SingleMonitorAdapter(Context context, List<SingleMonitorBean> list) {
        super(context, list);
        this.singleMonitorBeanList = list;
    }

    @Override
    public void onBindDataViewHolder(BaseViewHolder holder, int position) {
        // position indexes the shared list directly. A null entry skips setText, so the row keeps
        // whatever text it last showed.
        SingleMonitorBean singleMonitorBean = singleMonitorBeanList.get(position);
        TextView tvName = holder.getView(R.id.tv_node_name);
        if (singleMonitorBean != null) {
            tvName.setText(singleMonitorBean.getNodeName());
        }
    }

    @Override
    public int getDataItemViewLayoutId(int position, Object o) {
        return R.layout.item_single_monitor;
    }
}
