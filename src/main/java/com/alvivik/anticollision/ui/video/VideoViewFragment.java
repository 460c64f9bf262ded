/*
 * Plays the video at the URL in its arguments in a VideoView with a standard MediaController. The
 * progress bar is hidden and playback started only once the player reports it is prepared.
 * PlayVideoActivity and ThumbImgFragment both pass the URL under PlayVideoActivity.PLAY_VIDEO_URL.
 */
package com.alvivik.anticollision.ui.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseFragment;

public class VideoViewFragment extends BaseFragment {

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    private String videoUrl = "";

    @Override
    protected void afterReloginAction(int tag) {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_video_view;
    }

    @Override
    public void setUserVisibleStatus(boolean isVisibleToUser) {

    }

    @Override
    public void init() {
        videoUrl = getArguments().getString(PlayVideoActivity.PLAY_VIDEO_URL);

        Uri uri = Uri.parse(videoUrl);
        MediaController controller = new MediaController(getActivity());
        videoView.setMediaController(controller);
        // The controller and the view are linked both ways: the view shows the controller, and the
        // controller drives the view's playback.
        controller.setMediaPlayer(videoView);
        videoView.setVideoURI(uri);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

                // Returning false leaves the error unhandled, so VideoView goes on to its own
                // error handling.
                return false;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                //视频加载完成的回调
                progressBar.setVisibility(View.GONE);
                // Playback waits for this callback, so start never runs before the source is
                // loaded.
                videoView.start();
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
