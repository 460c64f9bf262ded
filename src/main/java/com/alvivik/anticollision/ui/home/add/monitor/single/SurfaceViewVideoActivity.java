/*
 * Plays a live stream for one monitor entry through StreamClient into a SurfaceView. The entry
 * comes from the intent. When the surface is created, a background thread logs in and posts the
 * result as message 99, and the UI-thread handler then starts the video for the entry's node id on
 * this surface. Back sets isClosing, shows a wait message, and stops and logs out on a background
 * thread, whose message 0 finishes the activity. isClosing also decides whether a late login or a
 * destroyed surface must still close the session.
 */
package com.alvivik.anticollision.ui.home.add.monitor.single;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.intellect.farm.StreamClient;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.util.AppUtil;

import java.io.Serializable;

public class SurfaceViewVideoActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * 视频信息对象的key值
     */
    public static final String VIDEO_INFO_STRING = "video_info";

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;

    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;

    @BindView(R.id.loading_message)
    TextView tvLoadingMsg;

    /**
     * Stays a default bean when the intent carries no SingleMonitorBean, and its getters then feed
     * the login and start calls.
     */
    private SingleMonitorBean singleMonitorBean = new SingleMonitorBean();
    private StreamClient client = null;
    /**
     * Width over height as first measured. This and both sizes stay 0 until the window first gains
     * focus, so a layout applied earlier gets zero sizes.
     */
    private double screenScale = 0.0;
    private int screenWidth;
    private int screenHeight;
    SurfaceHolder surfaceHolder;
    private boolean isFirst = true;
    /**
     * Set by back and never cleared, so further back presses are ignored while the close thread
     * runs.
     */
    private boolean isClosing = false;

    boolean m_serverLogined;
    boolean m_videoPlaying;
    boolean m_videoPaused;
    boolean m_realDataSaving;
    boolean m_talking;

    int m_loginHandle;
    int m_streamHandle;
    int m_voiceHandle;
    int m_nodeId;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isFirst) {
            screenWidth = AppUtil.getScreenWidth(this);
            screenHeight = AppUtil.getScreenHeight(this);
            // For a 1080 x 1920 portrait screen this is 0.5625, so the portrait surface becomes
            // 1080 wide and (int) 607.5 = 607 high.
            screenScale = 1.0 * screenWidth / screenHeight;
            setSurfaceViewLayoutParams(getResources().getConfiguration().orientation);
            isFirst = false;
        }
    }


    private void setSurfaceViewLayoutParams(int orientation) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = screenWidth;
            lp.height = (int) (screenWidth * screenScale);
        }

        // Landscape uses the stored sizes swapped, for example 1920 wide and 1080 high from the
        // case above. Any other orientation keeps the current params.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = screenHeight;
            lp.height = screenWidth;
        }

        surfaceView.setLayoutParams(lp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reuses the sizes measured on the first focus; only the orientation comes from the new
        // configuration.
        setSurfaceViewLayoutParams(newConfig.orientation);
    }

    @Override
    public void init() {
        Serializable ser = getIntent().getSerializableExtra(VIDEO_INFO_STRING);
        if (ser instanceof SingleMonitorBean) {
            singleMonitorBean = (SingleMonitorBean) ser;
        }
        initVideo();
    }

    private void initVideo() {
        surfaceHolder = surfaceView.getHolder();
        // Registering here makes surfaceCreated, and with it the login, wait until the surface
        // exists.
        surfaceHolder.addCallback(this);
        m_serverLogined = false;
        m_videoPlaying = false;
        m_videoPaused = true;
        m_realDataSaving = false;
        m_talking = false;

        m_loginHandle = 0;
        m_streamHandle = 0;
        m_voiceHandle = 0;

        m_nodeId = 0;
        client = new StreamClient();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_video_surface;
    }


    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // login blocks, so it runs off the UI thread. The result is handed to mHandler so that
        // starting the video runs on the UI thread.
        new Thread() {
            public void run() {
                super.run();
                boolean bRet = client.login(singleMonitorBean.getUsername(), singleMonitorBean.getUserpwd());
                Message msg = mHandler.obtainMessage();
                msg.obj = bRet;
                msg.what = 99;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The stream draws into this surface, so it ends with it; surfaceCreated logs in and starts
        // it again on the next one. After back the closing thread has done this already.
        if (!isClosing) {
            client.stopVideo();
            client.logout();
        }
    }

    /**
     * 返回键关闭视频流
     */
    @Override
    public void onBackPressed() {
        if (!isClosing) {
            isClosing = true;
            layoutLoading.setVisibility(View.VISIBLE);
            tvLoadingMsg.setText("正在关闭视频流，请稍候...");
            new Thread() {
                public void run() {
                    super.run();
                    client.stopVideo();
                    client.logout();
                    mHandler.sendEmptyMessage(0);
                }
            }.start();
        }
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public boolean isNeedFullScreen() {
        return true;
    }

    @Override
    protected void afterReloginAction(int action) {
    }

    /**
     * Created on the UI thread with the no-argument constructor, so handleMessage runs there.
     * Message 0 means the close thread has finished, and 99 carries the login result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finish();
                    break;
                case 99:
                    // obj holds the Boolean posted by the login thread, whose toString is "true"
                    // or "false".
                    boolean sta = Boolean.parseBoolean(msg.obj.toString());
                    if (isClosing) {
                        // Back came before the login: its session is closed, and no video starts.
                        if (sta) {
                            client.logout();
                        }
                    } else if (sta) {
                        boolean bRet = client.startVideo(singleMonitorBean.getNodeId(), surfaceHolder.getSurface());
                        // The loading layout hides once the start is attempted, even if it fails.
                        // After a failed login it stays visible alongside the toast.
                        layoutLoading.setVisibility(View.GONE);
                        if (!bRet) {
                            client.logout();
                            AppUtil.toast(mContext, "视频不在线");
                        }
                    } else {
                        AppUtil.toast(mContext, "获取视频错误");
                    }
                    break;
            }
        }
    };
}
