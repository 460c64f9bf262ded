/*
 * Entry screen for video monitoring: an auto-rotating banner of three local images above three
 * tappable layouts. The single and fixed layouts both open SingleStyleActivity, with the
 * VIDEO_TYPE extra set to 2 or 1, and the third opens WRJActivity with no extra. The toolbar shows
 * a back button and a fixed title, and init only builds the banner.
 */
package com.alvivik.anticollision.ui.home.add.monitor;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.ui.home.add.BannerImageLoader;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleStyleActivity;
import com.alvivik.anticollision.ui.home.add.monitor.wrj.WRJActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class MonitorActivity extends BaseActivity {

    @BindView(R.id.banner_top)
    Banner bannerTop;
    @BindView(R.id.layout_single_style)
    RelativeLayout layoutSingleStyle;
    @BindView(R.id.layout_fixed_style)
    RelativeLayout layoutFixedStyle;
    @BindView(R.id.layout_wrj)
    RelativeLayout layoutWRJ;

    /**
     * Intent extra key; its values are VIDEO_TYPE_SINGLE (2) or VIDEO_TYPE_FIXED (1), the same
     * codes VideoLogic.getVideoList takes as videoType.
     */
    public static final String VIDEO_TYPE = "video_type";
    public static final int VIDEO_TYPE_SINGLE = 2;
    public static final int VIDEO_TYPE_FIXED = 1;

    @Override
    public void init() {
        initBanner();
    }

    @Override
    protected void afterReloginAction(int code) {

    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle("视频监控")
                .setShowToolbar(true)
                .build();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_monitor;
    }

    /**
     * One handler serves all three ids; the generated binding attaches it to each view.
     */
    @OnClick({R.id.layout_single_style, R.id.layout_fixed_style, R.id.layout_wrj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_single_style:
                // Both styles go to the same screen and differ only in the VIDEO_TYPE value
                // passed.
                Intent intent = new Intent(mContext, SingleStyleActivity.class);
                intent.putExtra(VIDEO_TYPE, VIDEO_TYPE_SINGLE);
                startActivity(intent);
                break;
            case R.id.layout_fixed_style:
                Intent intent1 = new Intent(mContext, SingleStyleActivity.class);
                intent1.putExtra(VIDEO_TYPE, VIDEO_TYPE_FIXED);
                startActivity(intent1);
                break;
            case R.id.layout_wrj:
                Intent intent2 = new Intent(mContext, WRJActivity.class);
                startActivity(intent2);
                break;
        }
    }

    private void initBanner() {
        //本地图片数据源
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.caution_log_pic);
        images.add(R.drawable.caution_event_pic);
        images.add(R.drawable.caution_video_pic);
        // The list holds drawable resource ids that BannerImageLoader turns into images; the
        // banner autoplays, moving on every 3000 ms, and start() comes last so it runs with all
        // settings applied.
        bannerTop.setImages(images)
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setBannerAnimation(Transformer.Default)
                .setImageLoader(new BannerImageLoader())
                .start();
    }
}
