/*
 * Renders each work record as one row showing its creation time and theme, using item_work_record
 * for every data item.
 */
package com.alvivik.anticollision.ui.home.add.record.work;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 功能描述: 工作记录列表适配器
 */
public class WorkRecordAdapter extends BaseWithEmptyAdapter {
    /**
     * The same list instance the activity fills, so the activity's clear and addAll calls are what
     * this adapter displays.
     */
    private List<WorkRecordInfo> workRecordInfoList;


    public WorkRecordAdapter(Context context, List<WorkRecordInfo> data) {
        super(context, data);
        this.workRecordInfoList = data;
    }

    @Override
    public int getDataItemViewLayoutId(int itemType, Object data) {
        return R.layout.item_work_record;
    }

    @Override
    public void onBindDataViewHolder(BaseViewHolder baseViewHolder, int position) {
        WorkRecordInfo workRecordInfo = workRecordInfoList.get(position);
        TextView tvDateTime = baseViewHolder.getView(R.id.tv_date_time);
        TextView tvWorkTheme = baseViewHolder.getView(R.id.tv_work_theme);
        // A null entry leaves both text views unchanged.
        if (workRecordInfo != null) {
            tvDateTime.setText(workRecordInfo.getCreatetime());
            tvWorkTheme.setText(workRecordInfo.getTheme());
        }
    }
}
