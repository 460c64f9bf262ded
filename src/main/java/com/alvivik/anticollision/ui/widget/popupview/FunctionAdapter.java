/*
 * Binds each FunctionItem into the item_function layout, showing its picture above its name, and
 * gives the row a click listener. The listener's tag comes from the row position, so the list
 * order must follow FUNCTION_TAG's declaration order. Binding reads the list kept by the
 * two-argument constructor.
 */
package com.alvivik.anticollision.ui.widget.popupview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseAdapter;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 功能item adapter
 */
public class FunctionAdapter extends BaseAdapter {
    private List<FunctionItem> functionItemList;

    /**
     * Leaves functionItemList null, so onBindViewHolder only works with instances built by the
     * two-argument constructor.
     */
    public FunctionAdapter(Context mContext) {
        super(mContext);
    }

    public FunctionAdapter(Context mContext, List<FunctionItem> functionItemList) {
        super(mContext, functionItemList);
        this.functionItemList = functionItemList;
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        return R.layout.item_function;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Reads the list kept by the two-argument constructor, indexed by the same position the
        // tag lookup below uses.
        FunctionItem functionItem = functionItemList.get(position);
        TextView functionTv = holder.getView(R.id.tv_function);
        /**
         * 修复tv Drawables大小问题
         * */
        //1.得到drawable资源文件
        Drawable drawable = mContext.getResources().getDrawable(functionItem.getFunctionPic());
        //2.按drawable自身的最小宽高设置绘制区域
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //3.设置图片，setCompoundDrawables (Drawable left, Drawable top, Drawable right, Drawable bottom)
        //4.因为只有上面需要，所以只传了一个，其他的为null
        functionTv.setCompoundDrawables(null, drawable, null, null);
        functionTv.setText(functionItem.getFunctionName());
        // FUNCTION_TAG.values()[position] maps row 0 to FUNCTION_SENSOR, row 3 to
        // FUNCTION_PROCESS, and so on. A position of 6 or more throws
        // ArrayIndexOutOfBoundsException.
        holder.getView(R.id.rl_function_item).setOnClickListener(new FunctionItemClick(FUNCTION_TAG.values()[position], mContext));
    }
}
