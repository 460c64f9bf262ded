/*
 * Fills each collision record row with the record's creation time and a theme line. The theme line
 * is formatted from the record's zh value and its alarm type's Chinese label, which WarningType
 * supplies. The adapter keeps the same list object the activity fills, so the activity's clear and
 * addAll calls show up here after it notifies the adapter.
 */
package com.alvivik.anticollision.ui.home.add.record.collision;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class CollisionRecordAdapter extends BaseWithEmptyAdapter {
    private List<CollisionRecordBean> collisionRecordBeanList;

    public CollisionRecordAdapter(Context mContext, List<CollisionRecordBean> mDatas) {
        super(mContext, mDatas);
        this.collisionRecordBeanList = mDatas;
    }

    @Override
    public void onBindDataViewHolder(BaseViewHolder holder, int position) {
        // The position indexes the data list directly. A null entry leaves both text views
        // unchanged.
        CollisionRecordBean collisionRecordBean = collisionRecordBeanList.get(position);
        TextView tv_date = holder.getView(R.id.tv_collision_date);
        TextView tv_theme = holder.getView(R.id.tv_collision_theme);
        if (null != collisionRecordBean) {
            tv_date.setText(collisionRecordBean.getCreatetime());
            WarningType warningType = WarningType.getWarningText(collisionRecordBean.getAlarmType());
            // The theme string takes two format arguments in order: first zh, then the alarm
            // label.
            tv_theme.setText(mContext.getString(R.string.tv_collision_record_theme_text, collisionRecordBean.getZh(), warningType.getText()));
        }
    }

    @Override
    public int getDataItemViewLayoutId(int i, Object o) {
        return R.layout.item_collision_record;
    }

    public enum WarningType {
        CRASH("碰撞"),
        LOW_BATTERY("低电量"),
        OFFLINE("离线");

        private String text;

        WarningType(String text) {
            this.text = text;
        }

        /**
         * "1", "2" and "3" map to CRASH, LOW_BATTERY and OFFLINE. Null or any other string, for
         * example "4", falls back to CRASH. Null is checked first because a switch on a null
         * String throws NullPointerException.
         */
        public static WarningType getWarningText(String type) {
            if (type == null) {
                return CRASH;
            } else {
                switch (type) {
                    case "1":
                        return CRASH;
                    case "2":
                        return LOW_BATTERY;
                    case "3":
                        return OFFLINE;
                    default:
                        return CRASH;
                }
            }
        }

        public String getText() {
            return text;
        }
    }
}
