// Stand-in for the SuperRecyclerView library (com.superrecycleview.superlibrary): a small working replacement; only the members the app calls.
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a data list. Positions given to the subclass are data indexes; the refresh header is
 * added by SuperRecyclerView, so an item click reports the row's position in the list including
 * that header (data index + 1).
 */
public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public List<T> mData;

    private final LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public SuperBaseAdapter(Context context) {
        this(context, null);
    }

    public SuperBaseAdapter(Context context, List<T> data) {
        this.inflater = LayoutInflater.from(context);
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Layout of the row at the given data index; item is mData.get(position). */
    protected abstract int getItemViewLayoutId(int position, Object item);

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's layout id is its view type, so onCreateViewHolder can inflate it.
        return getItemViewLayoutId(position, mData.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(inflater.inflate(viewType, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
