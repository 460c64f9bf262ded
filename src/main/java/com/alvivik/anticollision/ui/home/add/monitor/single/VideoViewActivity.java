/*
 * Plays the URL stored in the passed entry's remark using the platform VideoView with a
 * MediaController, hiding the progress bar once the player is prepared. A missing entry or an
 * empty URL shows an error toast and closes the screen.
 */
package com.alvivik.anticollision.ui.home.add.monitor.single;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.util.AppUtil;

import java.io.Serializable;

/**
 * 使用VideoView 播放视频
 */
public class VideoViewActivity extends BaseActivity {

    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.progressbar)
    ProgressBar pb;

    private SingleMonitorBean singleMonitorBean = new SingleMonitorBean();

    @Override
    public void init() {
        Serializable ser = getIntent().getSerializableExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING);
        if (ser instanceof SingleMonitorBean) {
            singleMonitorBean = (SingleMonitorBean) ser;
        } else {
            AppUtil.toast(mContext, "视频数据出错");
            finish();
            // The return keeps the remark from being read off the default bean.
            return;
        }

        final String url = singleMonitorBean.getRemark();
        if (AppUtil.isEmpty(url)) {
            AppUtil.toast(mContext, "视频数据出错");
            finish();
            return;
        }

        Uri uri = Uri.parse(url);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(uri);
        // start may come before preparing ends; VideoView begins playback once the media is
        // prepared.
        videoView.start();
        videoView.requestFocus();

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // false reports the error as unhandled, which per MediaPlayer makes the completion
                // listener run, and none is set here.
                return false;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Until preparation finishes, including when the stream never loads, the progress
                // bar stays visible.
                pb.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_video_view_play;
    }

    @Override
    public boolean isNeedFullScreen() {
        return true;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void afterReloginAction(int action) {

    }

    /**
     * 处理屏幕变换时的事件。
     *
     * @param newConfig 屏幕配置对象
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the base class; the video view is left as it is.
        super.onConfigurationChanged(newConfig);
    }

}
