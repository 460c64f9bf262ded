/*
 * Shows a video's thumbnail with a play button; a tap hides both and adds a VideoViewFragment for
 * the same URL into layout_container. The thumbnail is loaded through EventBus. Becoming visible
 * without a loaded frame posts a LoadThumbEvent. loadThumbFrame handles it on a background thread,
 * taking a frame, rotating it by -90 degrees and posting a FinishLoadFrameEvent, and
 * setImgThumbBitmap shows that result on the main thread.
 */
package com.alvivik.anticollision.ui.video;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseFragment;
import com.alvivik.anticollision.ui.video.event.FinishLoadFrameEvent;
import com.alvivik.anticollision.ui.video.event.LoadThumbEvent;
import com.alvivik.anticollision.util.VideoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThumbImgFragment extends BaseFragment{


    @BindView(R.id.img_thumb)
    ImageView imgThumb;

    @BindView(R.id.img_play)
    ImageView imgPlay;


    private String videoUrl = "";

    private FragmentTransaction fragmentTransaction;
    /**
     * Set only when a non-null frame arrives; while it is false, each time the fragment becomes
     * visible another load is requested.
     */
    private boolean isSuccessLoadFrame = false;
    private boolean isClickPlay = false;

    @Override
    protected void afterReloginAction(int tag) {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_thumb_img;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate, so the URL is set before init or any load request; the fragment must
        // be created with arguments.
        videoUrl = getArguments().getString(PlayVideoActivity.PLAY_VIDEO_URL);


    }

    @Override
    public void init() {

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgThumb.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);

                isClickPlay = true;

                fragmentTransaction = getFragmentManager().beginTransaction();
                VideoViewFragment videoViewFragment = new VideoViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString(PlayVideoActivity.PLAY_VIDEO_URL, videoUrl);
                videoViewFragment.setArguments(bundle);

                // The player fragment is added under the tag "play_video" in the fragment manager.
                fragmentTransaction.add(R.id.layout_container, videoViewFragment, "play_video");
                fragmentTransaction.commit();
            }
        });


    }

    @Override
    public void setUserVisibleStatus(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (!isSuccessLoadFrame) {
                EventBus.getDefault().post(new LoadThumbEvent());
            }
        } else {
            if (imgThumb == null) {
                return;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void loadThumbFrame(LoadThumbEvent loadThumbEvent) {

        // Runs on a background thread because reading a frame means opening the video.
        Bitmap bitmap = VideoUtil.createBitmapFromVideoPath(videoUrl);
        if (bitmap != null) {
            Bitmap rotatedBitmap = VideoUtil.adjustPhotoRotation(bitmap, -90);

            // The rotated copy is posted before the source frame is recycled; the source is
            // recycled only if it has not been already.
            EventBus.getDefault().post(new FinishLoadFrameEvent(rotatedBitmap));

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } else {
            // A null bitmap is still posted, so the receiver records the failure and the next
            // visibility change retries.
            EventBus.getDefault().post(new FinishLoadFrameEvent(null));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setImgThumbBitmap(FinishLoadFrameEvent event) {
        if (event != null) {
            // A null bitmap clears the image and leaves the flag false.
            isSuccessLoadFrame = event.getBitmap() != null;
            imgThumb.setImageBitmap(event.getBitmap());
        }
    }
}
