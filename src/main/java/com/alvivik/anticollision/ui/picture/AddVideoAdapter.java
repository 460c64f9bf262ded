/*
 * Binds up to four ImageBean entries to a video grid, where each cell shows either a video
 * thumbnail or the add slot, as isShowPic chooses. Thumbnails come from the local video path
 * through GlideImageLoader. The server address in imgUrl decides which address is played and which
 * entries are kept. getPlayUrl and removeVideosWithoutUrl read and change the same list the base
 * adapter counts, and removeVideosWithoutUrl expects the add slot to be its last entry. Taps on a
 * thumbnail, the add slot or a delete icon go to an optional OnClickItemListener.
 */
package com.alvivik.anticollision.ui.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseAdapter;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.DimenUtil;
import com.alvivik.rxgalleryfinal.imageloader.GlideImageLoader;
import com.alvivik.rxgalleryfinal.ui.widget.FixImageView;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class AddVideoAdapter extends BaseAdapter<ImageBean> {
    public static final int MAX_UPLOAD_VIDEO_COUNT = 4;     // 最大可上传视频数量
    private OnClickItemListener onClickItemListener;
    private List<ImageBean> videoBeanList;

    public AddVideoAdapter(Context context, List<ImageBean> videoBeanList) {
        super(context, videoBeanList);
        this.videoBeanList = videoBeanList;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * The address a tapped video plays: its server URL, or its local file before its upload has
     * answered.
     */
    public String getPlayUrl(int position) {
        ImageBean video = videoBeanList.get(position);
        // When imgUrl is null the local path is returned instead, and that path can itself be
        // null.
        return video.getImgUrl() != null ? video.getImgUrl() : video.getLocalVideoUrl();
    }

    /**
     * Takes off again the videos that have no server URL, those of an upload the server refused.
     * The add slot stays last.
     */
    public void removeVideosWithoutUrl() {
        // Starting at size minus 2 skips the last entry. Walking backwards means each removal
        // shifts only indices already visited. For [A with URL, B without, add slot], i=1 removes
        // B and i=0 keeps A, leaving [A, add slot]. With fewer than two entries the loop does not
        // run.
        for (int i = videoBeanList.size() - 2; i >= 0; i--) {
            if (videoBeanList.get(i).getImgUrl() == null) {
                videoBeanList.remove(i);
            }
        }
        // A full refresh is used because any number of rows may have gone.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Cells past the fourth are never bound, whatever the list size.
        return super.getItemCount() <= MAX_UPLOAD_VIDEO_COUNT ? super.getItemCount() : MAX_UPLOAD_VIDEO_COUNT;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ImageBean bean = videoBeanList.get(position);
        RelativeLayout showVideoLayout = holder.getView(R.id.layout_show_video);
        RelativeLayout addVideoLayout = holder.getView(R.id.layout_add_video);
        ImageView imageView = holder.getView(R.id.image);
        ImageView deleteView = holder.getView(R.id.iv_delete);
        if (bean != null) {
            if (bean.isShowPic()) {
                showVideoLayout.setVisibility(View.VISIBLE);
                addVideoLayout.setVisibility(View.GONE);
                // Without a local path no thumbnail is loaded, and the image view keeps whatever
                // the recycled view last showed.
                if (!AppUtil.isEmpty(bean.getLocalVideoUrl())) {
                    GlideImageLoader mImageLoader = new GlideImageLoader();
                    // The image view in item_add_video must be a FixImageView, or this cast throws
                    // ClassCastException. The thumbnail is requested at 75dp square.
                    mImageLoader.displayImage(mContext, bean.getLocalVideoUrl(), (FixImageView) imageView, ContextCompat.getDrawable(mContext, R.drawable.ic_place_holder),
                            Bitmap.Config.ARGB_8888, true, false, DimenUtil.dip2px(mContext, 75),
                            DimenUtil.dip2px(mContext, 75), 0);
                }
            } else {
                showVideoLayout.setVisibility(View.GONE);
                addVideoLayout.setVisibility(View.VISIBLE);
            }
        }
        // Tapping a thumbnail reports through onClickPicture with the position captured at bind
        // time; getPlayUrl turns that position into an address.
        showVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickPicture(position);
                }
            }
        });
        addVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickAddVideo();
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.onDeletePVideo(position);
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int i, Object o) {
        return R.layout.item_add_video;
    }

    /**
     * onDeletePVideo receives the position of the cell whose delete icon was tapped;
     * onClickAddVideo takes none.
     */
    public interface OnClickItemListener {
        void onClickAddVideo();

        void onClickPicture(int position);

        void onDeletePVideo(int position);
    }
}
