/*
 * Adapter base that shows a single placeholder row when its list is empty and otherwise hands
 * layout choice and binding to subclass hooks. notifyDataSetChangedRefresh puts a bean flagged as
 * empty into an empty list before notifying. getItemViewLayoutId then returns the empty layout for
 * that row, and onBindViewHolder skips binding it. Item clicks pass through an internal listener
 * that drops null or placeholder rows before forwarding to the registered OnDataItemClickListener.
 */
package com.alvivik.anticollision.base;

import android.content.Context;
import android.view.View;

import com.alvivik.anticollision.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWithEmptyAdapter<T extends BaseWithEmptyBean> extends BaseAdapter<T> {
    private int emptyView = R.layout.view_empty;

    public BaseWithEmptyAdapter(Context mContext) {
        this(mContext, new ArrayList<T>());
    }

    public BaseWithEmptyAdapter(Context mContext, List dataList) {
        super(mContext, dataList);
        this.mContext = mContext;
        this.dataList = dataList;
        setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (onDataItemClickListener != null) {
                    // The click position is taken as one past the list index: a click at position
                    // 1 reads element 0, while the listener still receives the unadjusted
                    // position.
                    T bean = BaseWithEmptyAdapter.this.dataList.get(position - 1);
                    if (bean == null || bean.isShowEmpty()) {
                        return;
                    }
                    onDataItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, Object item) {
        // Rows flagged as empty get the shared empty layout; every other row gets whatever the
        // subclass returns for it.
        return dataList.get(position).isShowEmpty() ?
                emptyView : getDataItemViewLayoutId(position, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        T bean = dataList.get(position);
        if (bean == null || bean.isShowEmpty()) {
            return;
        }
        onBindDataViewHolder(holder, position);
    }

    public abstract int getDataItemViewLayoutId(int position, Object item);

    public abstract void onBindDataViewHolder(BaseViewHolder holder, int position);

    /**
     * The placeholder is a plain BaseWithEmptyBean cast to T, so subclasses must check isShowEmpty
     * before treating an element as their own type. A placeholder already in the list is not
     * removed here when real data arrives.
     */
    public void notifyDataSetChangedRefresh() {
        if (dataList.isEmpty()) {
            T bean = (T) new BaseWithEmptyBean();
            bean.setShowEmpty(true);
            dataList.add(bean);
        }
        notifyDataSetChanged();
    }

    private OnDataItemClickListener onDataItemClickListener;

    public interface OnDataItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnDataItemClickListener(OnDataItemClickListener onDataItemClickListener) {
        this.onDataItemClickListener = onDataItemClickListener;
    }
}
