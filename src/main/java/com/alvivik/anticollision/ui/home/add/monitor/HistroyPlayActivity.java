/*
 * Full-screen screen that plays back recorded video from a device through EZOpenSDK. init reads a
 * SingleMonitorBean from the intent, sets the SDK access token, parses the start and end strings
 * into Calendars and starts MyAsyncTask to search the device's record files for that range. When
 * the search ends, the progress bar is hidden and the screen either shows a toast or creates a
 * player on the SurfaceView for the same range. The player reports to mHandler, which resumes
 * playback on a video size change. The surface is sized on the first focus gain and again on each
 * orientation change, and onDestroy cancels the search and stops and releases the player.
 */
package com.alvivik.anticollision.ui.home.add.monitor;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.SurfaceViewVideoActivity;
import com.alvivik.anticollision.util.AppUtil;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 视频回放页面
 */
public class HistroyPlayActivity extends BaseActivity {

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.probar_playback)
    ProgressBar progressBar;

    private EZPlayer player;
    private SingleMonitorBean bean;
    private Calendar startTime;
    private Calendar stopTime;
    /**
     * Starts empty and is replaced by the search result; onPostExecute tests this field, not its
     * parameter, so a failed search leaves the earlier (empty) list and leads to the toast.
     */
    private List<EZDeviceRecordFile> dataList = new ArrayList<>();
    private int screenWidth;  // 屏的宽

    private int screenHeight; // 屏的高

    /**
     * Set once as width * 2 / height; for a 1080 x 1920 screen it is 2160 / 1920 = 1.125, so the
     * portrait surface becomes 1080 wide and (int)(1080 * 1.125) = 1215 high.
     */
    private double screenScale = 0D;

    /**
     * Cleared after the first sizing, so later focus changes do not re-measure the screen.
     */
    private boolean isFirst = true;

    /** The record search; cancelled when the screen is destroyed, so no player starts after. */
    private AsyncTask searchTask;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isFirst) {
            // 控制surfaceView的布局参数
            screenWidth = AppUtil.getScreenWidth(this);
            screenHeight = AppUtil.getScreenHeight(this);
            screenScale = screenWidth * 2D / screenHeight;
            setSurfaceViewLayoutParams(getResources().getConfiguration().orientation);
            isFirst = false;
        }

    }

    /**
     * 设置SurfaceView的布局参数
     *
     * @param orientation
     */
    private void setSurfaceViewLayoutParams(int orientation) {
        // The cast requires the surface's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * screenScale);
        }

        // Landscape swaps the stored values, which were measured at the first focus; any
        // orientation other than portrait or landscape leaves the parameters as they were.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = screenHeight;
            layoutParams.height = screenWidth;
        }

        surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reuses the width, height and scale stored at the first focus and applies only the new
        // orientation.
        setSurfaceViewLayoutParams(newConfig.orientation);
    }

    @Override
    protected void afterReloginAction(int code) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_surface_view;
    }


    @Override
    protected void initToolbar() {

    }

    @Override
    public boolean isNeedFullScreen() {
        return true;
    }

    @Override
    public void init() {
        // Without the extra, or with either time empty or not matching the pattern, nothing is
        // searched and no player is created.
        if (getIntent().getSerializableExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING) != null) {
            bean = (SingleMonitorBean) getIntent().getSerializableExtra(SurfaceViewVideoActivity.VIDEO_INFO_STRING);
            // Set before the search and player creation so both SDK calls run under this bean's
            // token.
            EZOpenSDK.getInstance().setAccessToken(bean.getAccessToken());
            if (!TextUtils.isEmpty(bean.getStarttime()) && !TextUtils.isEmpty(bean.getEndtime())) {
                startTime = Calendar.getInstance();
                // Both strings must match yyyy-MM-dd HH:mm:ss; getDate returns null on a parse
                // failure, and the check below then stops init.
                Date date = getDate("yyyy-MM-dd HH:mm:ss", bean.getStarttime());
                Date date1 = getDate("yyyy-MM-dd HH:mm:ss", bean.getEndtime());
                if (date == null || date1 == null) {
                    return;
                }
                startTime.setTime(date);
                stopTime = Calendar.getInstance();
                stopTime.setTime(date1);
                // Runs with no arguments; the task reads bean, startTime and stopTime from the
                // activity's fields.
                searchTask = new MyAsyncTask().execute();
            }
        }
    }

    class MyAsyncTask extends AsyncTask<String, Integer, List<EZDeviceRecordFile>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<EZDeviceRecordFile> doInBackground(String... strings) {
            try {
                // The channel string is parsed to an int here; only BaseException is caught, and
                // in that case dataList keeps its previous value.
                dataList = EZOpenSDK.getInstance().searchRecordFileFromDevice(bean.getDeviceId(), Integer.parseInt(bean.getChannelNum()),
                        startTime, stopTime);
            } catch (BaseException e) {
                e.printStackTrace();
            }

            return dataList;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(List<EZDeviceRecordFile> ezDeviceRecordFiles) {
            super.onPostExecute(ezDeviceRecordFiles);
            // The bar is hidden whether or not any record was found.
            progressBar.setVisibility(View.GONE);
            if (dataList.size() <= 0) {
                AppUtil.toast(mContext, "历史回放视频不存在");
            } else {
                playHistroy();
            }

        }
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 103:
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    int errorCode = errorInfo.errorCode;
                    String moduleCode = errorInfo.moduleCode;
                    String description = errorInfo.description;
                    String sulution = errorInfo.sulution;
                    break;
                // The payload is split on ':' and both parts are parsed, but the numbers are
                // discarded; a parse error is only printed.
                case EZPlayer.MSG_VIDEO_SIZE_CHANGED:
                    try {
                        String str = (String) msg.obj;
                        String[] data = str.split(":");
                        Integer.parseInt(data[0]);
                        Integer.parseInt(data[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs whether or not the parsing above succeeded.
                    player.resumePlayback();
                    break;
            }
        }
    };

    private void playHistroy() {
        // Handler and surface holder are attached before startPlayback, so player messages reach
        // mHandler and frames have a surface to draw on.
        player = EZOpenSDK.getInstance().createPlayer(bean.getDeviceId(), Integer.parseInt(bean.getChannelNum()));
        player.setHandler(mHandler);
        player.setSurfaceHold(surfaceView.getHolder());
        // Plays the same range that the search covered.
        player.startPlayback(startTime, stopTime);
    }

    /**
     * 字符串转换成日期
     *
     * @param format
     * @param str
     * @return date
     */
    public Date getDate(String format, String str) {
        // A new formatter per call, using the default locale and time zone; returns null when str
        // does not parse.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(str);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchTask != null) {
            // Passing false does not interrupt a running search; AsyncTask then calls onCancelled
            // instead of onPostExecute.
            searchTask.cancel(false);
        }
        // The player is null when the search never finished or found no records.
        if (player != null) {
            player.stopPlayback();
            EZOpenSDK.getInstance().releasePlayer(player);
        }
    }
}
