/*
 * Shows a list of PicBean items as picture tiles with their video-play icon made visible, and
 * reports taps on a tile's picture to an optional listener by position. The number of rows is
 * capped. A helper reads a still frame from a video path with MediaMetadataRetriever.
 */
package com.alvivik.anticollision.ui.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseAdapter;
import com.alvivik.anticollision.ui.home.add.record.collision.detail.bean.PicBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ShowVideoAdapter extends BaseAdapter<PicBean> {

    public static final int MAX_UPLOAD_IMAGE_COUNT = 4;

    public ShowVideoAdapter(Context context, List<PicBean> data) {
        super(context, data);
    }

    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }


    public int getItemCount() {

        // Caps the row count: with 6 items only 4 rows are shown, with 3 items all 3 are.
        return super.getItemCount() <= MAX_UPLOAD_IMAGE_COUNT ? super.getItemCount() : MAX_UPLOAD_IMAGE_COUNT;
    }

    @Override
    protected int getItemViewLayoutId(int position, Object pics) {
        return R.layout.item_show_pic;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ImageView imageView = holder.getView(R.id.image_select);

        ImageView imageViewVideoPlay= holder.getView(R.id.img_video_play);  //播放视频按钮
        imageViewVideoPlay.setVisibility(View.VISIBLE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set; the position reported is the one
                // captured when the row was bound.
                if (onClickItemListener != null) {
                    onClickItemListener.onClickPicture(position);
                }
            }
        });
    }

    public interface OnClickItemListener {

        void onClickPicture(int position);
    }


    public Bitmap getLocalVideoBitmap(String videoUrl) throws IOException {

        // The retriever is released in the finally block whether or not a frame was read. An
        // IllegalArgumentException for a bad path is printed and null is returned.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        Bitmap bitmap = null;

        try {
            // 指定播放的路径来获取视频的缩略图
            retriever.setDataSource(videoUrl, new HashMap());

            //取得视频的第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }

        return bitmap;
    }
}
