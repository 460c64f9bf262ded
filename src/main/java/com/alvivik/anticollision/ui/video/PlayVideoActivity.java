/*
 * Shows one video full screen. playStart writes the URL and a position as intent extras. init
 * hands the URL to a single VideoViewFragment through its arguments, places that fragment in a
 * one-page ViewPager and selects the given position. isNeedFullScreen asks for full-screen mode.
 */
package com.alvivik.anticollision.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.base.BaseFragment;
import com.alvivik.anticollision.ui.home.add.record.ViewPagerAdapter;
import com.alvivik.anticollision.ui.picture.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    HackyViewPager viewpager;
    private ViewPagerAdapter viewPagerAdapter;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Key for the video URL, both as intent extra and as fragment argument; the video fragments
     * read it back under the same key.
     */
    public static final String PLAY_VIDEO_URL = "play_video_url";  //视频地址
    public static final String PLAY_POSITION = "position";
    String videoUrl;
    int positon;

    @Override
    public void init() {
        // Defaults to 0 when the extra is absent.
        positon = getIntent().getIntExtra(PLAY_POSITION, 0);
        videoUrl = getIntent().getStringExtra(PLAY_VIDEO_URL);

        VideoViewFragment videoViewFragment = new VideoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PlayVideoActivity.PLAY_VIDEO_URL, videoUrl);
        videoViewFragment.setArguments(bundle);
        fragmentList.add(videoViewFragment);

        // One empty title for the single page.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), new String[]{""}, fragmentList);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setCurrentItem(positon);

    }


    @Override
    protected void initToolbar() {

    }


    @Override
    protected void afterReloginAction(int tag) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_picture_preview;
    }

    /**
     * 启动播放
     */
    public static void playStart(Context context, String videoUrl, int position) {
        // Writes both extras under the keys init reads back.
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra(PLAY_VIDEO_URL, videoUrl);
        intent.putExtra(PLAY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public boolean isNeedFullScreen() {
        return true;
    }
}
