/*
 * Shows each pending task as one row with its theme text, reading from the list that
 * ProcessEventFragment owns and changes.
 */
package com.alvivik.anticollision.ui.home.add.process;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseWithEmptyAdapter;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class ProcessTaskAdapter extends BaseWithEmptyAdapter {

    private List<TaskItem> taskItemList;

    public ProcessTaskAdapter(Context context, List<TaskItem> list) {
        super(context, list);
        // A typed reference to the same list passed to the base class, so binding always sees the
        // fragment's latest changes.
        this.taskItemList = list;
    }

    @Override
    public void onBindDataViewHolder(BaseViewHolder holder, int position) {
        // position indexes taskItemList directly; the one-ahead click positions are handled in
        // ProcessEventFragment.
        TaskItem taskItem = taskItemList.get(position);
        TextView textView = holder.getView(R.id.text_task_description);
        // A null entry leaves the row's text as it was.
        if (taskItem != null) {
            textView.setText(taskItem.getTheme());
        }
    }

    @Override
    public int getDataItemViewLayoutId(int viewType, Object object) {
        return R.layout.item_process_task;
    }

}
