/*
 * Shows one row per sensor with its device id, pile number and collision count. Every data row
 * uses the same layout. Rows are read from the very list object the caller passed in, so the
 * caller's edits to that list appear once the adapter is refreshed.
 */
package com.alvivik.anticollision.ui.home.add.sensor;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.alvivik.anticollision.ui.home.home.bean.SensorInfo;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class SensorAdapter extends BaseWithEmptyAdapter {

    /**
     * Same reference that is handed to the base adapter, not a copy.
     */
    private List<SensorInfo> sensorBeanList;

    public SensorAdapter(Context context, List<SensorInfo> dataList) {
        super(context, dataList);
        this.sensorBeanList = dataList;
    }

    @Override
    public int getDataItemViewLayoutId(int position, Object data) {
        return R.layout.item_sensor;
    }

    @Override
    public void onBindDataViewHolder(BaseViewHolder holder, int position) {
        SensorInfo info = sensorBeanList.get(position);

        TextView tvSerialNumber = holder.getView(R.id.tv_serial_number);   // 序
        TextView tvPileNum = holder.getView(R.id.tv_pile_num);  //桩号
        TextView tvCollisionCount = holder.getView(R.id.tv_collision_count);  //碰撞次数


        // A null entry leaves the row's text views untouched, so a recycled holder can still show
        // a previous sensor's values.
        if (info != null) {
            tvSerialNumber.setText(info.getDeviceId());
            tvPileNum.setText(info.getZh());
            tvCollisionCount.setText(String.valueOf(info.getCrashCount()));
        }
    }
}
