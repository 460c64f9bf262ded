/*
 * Shows an event-publishing menu. A top banner cycles through three drawable images on its own,
 * and tapping one of three entry layouts opens the matching publish screen. init sets up the
 * banner. The click handler, wired up by the view binding, maps the tapped layout's id to an
 * activity class and starts it.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.ui.home.add.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseActivity {
    @BindView(R.id.banner_top)
    Banner bannerTop;
    @BindView(R.id.layout_collision_publish)
    RelativeLayout layoutCollisionPublish;
    @BindView(R.id.layout_daily_publish)
    RelativeLayout layoutDailyPublish;
    @BindView(R.id.layout_traffic_publish)
    RelativeLayout layoutTrafficPublish;

    @Override
    public void init() {
        initBanner();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.tv_publish_event)
                .setShowToolbar(true)
                .build();
    }

    /**
     * Nothing is retried after a re-login, since this screen sends no requests of its own.
     */
    @Override
    protected void afterReloginAction(int what) {

    }

    @OnClick({R.id.layout_daily_publish, R.id.layout_traffic_publish, R.id.layout_collision_publish})
    public void onClick(View view) {
        Class activityClass = null;
        // Each layout id selects one activity class. The new screen opens on top of this menu,
        // which stays in the back stack because it is not finished.
        switch (view.getId()) {
            case R.id.layout_daily_publish:
                activityClass = DailyPublishActivity.class;
                break;
            case R.id.layout_traffic_publish:
                activityClass = TrafficPublishActivity.class;
                break;
            case R.id.layout_collision_publish:
                activityClass = CollisionPublishActivity.class;
                break;
        }
        Intent publishIntent = new Intent(PublishActivity.this, activityClass);
        startActivity(publishIntent);
    }

    private void initBanner() {
        // The banner images are given as drawable resource ids and handed to BannerImageLoader for
        // display.
        final List<Integer> data = new ArrayList<>();
        data.add(R.drawable.caution_log_pic);
        data.add(R.drawable.caution_event_pic);
        data.add(R.drawable.caution_video_pic);
        // The builder calls set the style, the indicator position, autoplay with a delay of 3000
        // between pages and the default transition. start comes last so that it runs with all of
        // these settings.
        bannerTop.setImages(data)
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setBannerAnimation(Transformer.Default)
                .setImageLoader(new BannerImageLoader())
                .start();
    }

}
