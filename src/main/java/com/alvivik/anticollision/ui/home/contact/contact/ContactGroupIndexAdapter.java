/*
 * Feeds ContactBean entries to an indexed sticky list that has two kinds of row. Index header rows
 * show an index name; content rows show one contact's name, phone, role and avatar. The base
 * IndexStickyViewAdapter decides which rows are which and calls the matching create and bind
 * methods; this class only inflates layouts and fills views. Taps on a content row go to an
 * optional listener together with that row's ContactBean.
 */
package com.alvivik.anticollision.ui.home.contact.contact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.circleview.CircleImageView;
import com.alvivik.anticollision.ui.customview.indexlist.adapter.IndexStickyViewAdapter;
import com.alvivik.anticollision.ui.home.contact.contact.detail.ContactBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContactGroupIndexAdapter extends IndexStickyViewAdapter<ContactBean> {

    /**
     * Optional; while it is null, taps on content rows are ignored.
     */
    private OnItemChildViewClickListener onItemChildViewClickListener;

    /**
     * Used to inflate rows and as the context for Picasso.
     */
    private Context mContext;

    public ContactGroupIndexAdapter(Context mContext, List<ContactBean> datas) {
        super(datas);
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.indexsticky_item_index, parent, false);
        return new IndexViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.indexsticky_item_contact, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName) {
        IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
        indexViewHolder.mTextView.setText(indexName);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, final ContactBean itemData) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        contentViewHolder.mName.setText(itemData.getRealName());
        contentViewHolder.mMobile.setText(itemData.getPhone());
        contentViewHolder.mRole.setText(itemData.getRoleName());
        contentViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, not at bind time, so a listener set after rows are bound
                // still receives clicks.
                if (onItemChildViewClickListener != null) {
                    onItemChildViewClickListener.onChildViewClick(v, itemData);
                }

            }
        });
        // Loading a new URL into a recycled avatar view replaces any earlier request for that
        // view, so a late image for a previous contact does not land on this row.
        Picasso.with(mContext)
                .load(itemData.getHeadimage())
                .error(R.drawable.normal) // 请求失败时的图片资源id
                .placeholder(R.drawable.normal)// 在加载过程中显示的图片资源id
                .into(contentViewHolder.mAvatar);
    }

    public interface OnItemChildViewClickListener {

        void onChildViewClick(View view, ContactBean contactBean);
    }

    /**
     * May be called before or after the list is shown; passing null turns click forwarding off.
     */
    public void setOnItemChildViewClickListener(OnItemChildViewClickListener onItemChildViewClickListener) {
        this.onItemChildViewClickListener = onItemChildViewClickListener;
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Holds view lookups done once per inflated row, so binding does not call findViewById again.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView mName;
        TextView mMobile;
        TextView mRole;

        CircleImageView mAvatar;

        public ContentViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            mRole = (TextView) itemView.findViewById(R.id.tv_role);
            mAvatar = (CircleImageView) itemView.findViewById(R.id.img_avatar);
        }
    }
}
