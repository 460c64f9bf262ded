/*
 * Shows the record menu: an auto-playing banner of three built-in images above two entries. One
 * entry opens the work record screen and the other opens the collision record screen. init runs
 * initBanner, which needs bannerTop to be bound already, and initToolbar adds a title with a back
 * button. afterReloginAction does nothing, because this screen sends no requests of its own.
 */
package com.alvivik.anticollision.ui.home.add.record;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.ui.home.add.BannerImageLoader;
import com.alvivik.anticollision.ui.home.add.record.collision.CollisionRecordActivity;
import com.alvivik.anticollision.ui.home.add.record.work.WorkRecordActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.banner_top)
    Banner bannerTop;
    @BindView(R.id.layout_work_record)
    RelativeLayout layoutWorkRecord;
    @BindView(R.id.layout_collision_record)
    RelativeLayout layoutCollisionRecord;

    @Override
    public int getLayoutID() {
        return R.layout.activity_record;
    }

    @Override
    public void init() {
        initBanner();
    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext)
                .setShowBackEnable()
                .setTitle(R.string.tv_record)
                .setShowToolbar(true)
                .build();
    }

    @Override
    protected void afterReloginAction(int afterLoginActionID) { }

    /**
     * Both layouts share this one handler, and the clicked view's id picks the screen to open. Any
     * other id falls through and does nothing.
     */
    @OnClick({R.id.layout_work_record, R.id.layout_collision_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_work_record:
                startActivity(new Intent(RecordActivity.this, WorkRecordActivity.class));
                break;
            case R.id.layout_collision_record:
                startActivity(new Intent(RecordActivity.this, CollisionRecordActivity.class));
                break;
        }
    }

    private void initBanner() {
        // The list holds drawable resource ids, not URLs, and BannerImageLoader receives each id
        // as an image.
        List<Integer> imgUrlList = new ArrayList<>();
        imgUrlList.add(R.drawable.caution_log_pic);
        imgUrlList.add(R.drawable.caution_event_pic);
        imgUrlList.add(R.drawable.caution_video_pic);
        // Slides change every 3000 ms. start() comes last in the chain so that it runs with every
        // setting above already applied.
        bannerTop.setImages(imgUrlList)
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setBannerAnimation(Transformer.Default)
                .setImageLoader(new BannerImageLoader())
                .start();
    }
}
