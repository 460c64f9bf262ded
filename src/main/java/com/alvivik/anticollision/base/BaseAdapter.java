/*
 * Base for SuperBaseAdapter lists that keeps the Context and the backing list in protected fields.
 * The one-argument constructor starts from a new empty ArrayList. convert does nothing until a
 * subclass overrides it.
 */
package com.alvivik.anticollision.base;

import android.content.Context;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends SuperBaseAdapter<T> {

    protected Context mContext;

    protected List<T> dataList;

    public BaseAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseAdapter(Context context, List<T> dataList) {
        super(context, dataList);
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    protected void convert(BaseViewHolder holder, T item, int position) {
    }
}
