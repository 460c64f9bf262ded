/*
 * Shows a list of ProjectInfo entries as single text rows built from the item_popup_view layout,
 * marking a row selected when its project is selected. The same list reference goes to the base
 * adapter and is read here by position.
 */
package com.alvivik.anticollision.ui.home.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseAdapter;
import com.alvivik.anticollision.ui.home.home.bean.ProjectInfo;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {
    private List<ProjectInfo> projectInfoList;

    public ProjectAdapter(Context context, List<ProjectInfo> projectInfoList) {
        super(context, projectInfoList);
        this.projectInfoList = projectInfoList;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseRecyclerHolder, int position) {
        // position indexes the list handed to super, so the base adapter's count and this list
        // must stay the same.
        ProjectInfo projectInfo = projectInfoList.get(position);
        TextView textView = baseRecyclerHolder.getView(R.id.text_item);
        textView.setText(projectInfo.getName());
        textView.setSelected(projectInfo.isSelect());
    }

    @Override
    protected int getItemViewLayoutId(int i, Object o) {
        return R.layout.item_popup_view;
    }


}
