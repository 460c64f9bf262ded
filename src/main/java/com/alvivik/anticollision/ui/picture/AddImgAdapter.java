/*
 * Binds a list of ImageBean entries to a picture grid of at most four cells, where each cell
 * either shows a picture or acts as the add button. The entry's isShowPic flag picks which of the
 * two layouts in item_add_pic is visible. Taps on the picture, the add layout or the delete icon
 * go to an optional OnClickItemListener, together with the cell's position. The list passed to the
 * constructor is the same one the base adapter holds, so lookups here and the base count see the
 * same entries.
 */
package com.alvivik.anticollision.ui.picture;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseAdapter;
import com.squareup.picasso.Picasso;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class AddImgAdapter extends BaseAdapter<ImageBean> {
    public static final int MAX_UPLOAD_IMAGE_COUNT = 4; // 最大可上传图片数量
    private OnClickItemListener onClickItemListener;
    private List<ImageBean> imgBeanList;

    public AddImgAdapter(Context context, List<ImageBean> imgBeanList) {
        super(context, imgBeanList);
        this.imgBeanList = imgBeanList;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getItemCount() {
        // Entries past the fourth are never bound. With six entries the count is 4, so only
        // indices 0 to 3 reach onBindViewHolder.
        return super.getItemCount() <= MAX_UPLOAD_IMAGE_COUNT ? super.getItemCount() : MAX_UPLOAD_IMAGE_COUNT;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ImageBean bean = imgBeanList.get(position);
        RelativeLayout showPicLayout = holder.getView(R.id.layout_show_pic);
        RelativeLayout addPictureLayout = holder.getView(R.id.layout_add_picture);
        ImageView imageView = holder.getView(R.id.image);
        ImageView deleteView = holder.getView(R.id.iv_delete);
        // A null entry leaves both layouts with whatever visibility the recycled view last had.
        if (bean != null) {
            if (bean.isShowPic()) {
                showPicLayout.setVisibility(View.VISIBLE);
                addPictureLayout.setVisibility(View.GONE);
                // If loading fails, Picasso puts icon_default in the view instead.
                Picasso.with(mContext).load(bean.getImgUrl())
                        .error(R.drawable.icon_default)
                        .into(imageView);
            } else {
                showPicLayout.setVisibility(View.GONE);
                addPictureLayout.setVisibility(View.VISIBLE);
            }
        }
        // The position is captured when the cell is bound, so each callback receives the index
        // from the last bind.
        showPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickPicture(position);
                }
            }
        });
        addPictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickAddPicture();
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onDeletePicture(position);
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int i, Object o) {
        return R.layout.item_add_pic;
    }

    /**
     * Callbacks for the three touch targets. onClickAddPicture takes no position because the add
     * cell stands for no item.
     */
    public interface OnClickItemListener {
        void onClickAddPicture();

        void onClickPicture(int position);

        void onDeletePicture(int position);
    }
}
