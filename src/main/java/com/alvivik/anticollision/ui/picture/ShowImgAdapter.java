/*
 * Shows up to four PicBean pictures in a grid, loading each one with Picasso at 75dp square. Taps
 * on a cell's selection icon are reported to an optional listener with the cell's position. There
 * is no add slot and no delete action.
 */
package com.alvivik.anticollision.ui.picture;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseAdapter;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;
import com.alvivik.anticollision.util.DimenUtil;
import com.squareup.picasso.Picasso;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class ShowImgAdapter extends BaseAdapter<PicBean> {
    public static final int MAX_UPLOAD_IMAGE_COUNT = 4; // 最大可上传图片数量
    private OnClickItemListener onClickItemListener;
    private List<PicBean> imgBeanList;

    public ShowImgAdapter(Context context, List<PicBean> imgBeanList) {
        super(context, imgBeanList);
        this.imgBeanList = imgBeanList;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getItemCount() {
        // Only the first four entries are ever bound.
        return super.getItemCount() <= MAX_UPLOAD_IMAGE_COUNT ? super.getItemCount() : MAX_UPLOAD_IMAGE_COUNT;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        PicBean bean = imgBeanList.get(position);
        ImageView imageView = holder.getView(R.id.image);
        ImageView selectImageView = holder.getView(R.id.image_select);
        // Only addresses beginning with http are loaded. For any other address the image view
        // keeps what the recycled view last showed.
        if (bean.getUrl().startsWith("http")) {
            // The picture is decoded to a 75dp square. ic_place_holder is set as the placeholder,
            // and icon_default is used if loading fails.
            Picasso.with(mContext).load(bean.getUrl())
                    .error(R.drawable.icon_default)
                    .placeholder(R.drawable.ic_place_holder)
                    .resize(DimenUtil.dip2px(mContext, 75), DimenUtil.dip2px(mContext, 75))
                    .into(imageView);
        }
        // Only the image_select view reports taps, not the picture itself.
        selectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickPicture(position);
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int i, Object o) {
        return R.layout.item_show_pic;
    }

    public interface OnClickItemListener {
        void onClickPicture(int position);
    }
}
