/*
 * Hosts three pages of pending tasks under tabs, one ProcessEventFragment per task kind, and each
 * fragment learns its kind through a TASK_TAG argument. The pager adapter gets the titles and the
 * fragments in matching order, so tab i shows fragmentList.get(i). A page-change listener reloads
 * the selected fragment's list, but only when the pager is settling, which is tracked in
 * isScrolling.
 */
package com.alvivik.anticollision.ui.home.add.process;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.base.BaseFragment;
import com.alvivik.anticollision.ui.home.add.record.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProcessEventActivity extends BaseActivity {

    @BindView(R.id.layout_tab)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * The titles label pages by index, so their order must match the order in which initAdapter
     * adds the fragments.
     */
    private String[] mTitles = {"日常任务", "事故任务", "碰撞任务"};
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Bundle key under which each fragment receives its TASK_TAG; ProcessEventFragment reads the
     * same key in its init.
     */
    public static final String EVENT_TASK_TYPE = "event_task_type";

    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    public void init() {
        initAdapter();
    }

    @Override
    protected void initToolbar() {
        TitleBuilder builder = new TitleBuilder(mContext);
        builder.setShowBackEnable().setTitle(R.string.tv_process_event).setShowToolbar(true).build();
    }

    private void initAdapter() {
        ProcessEventFragment fragment1 = new ProcessEventFragment();
        Bundle bundle1 = new Bundle();
        // Each fragment gets its own Bundle; TASK_TAG is an enum, so it is stored as Serializable
        // and read back with getSerializable.
        bundle1.putSerializable(EVENT_TASK_TYPE, TASK_TAG.PROCESS_DAILY_TASK);
        fragment1.setArguments(bundle1);
        fragmentList.add(fragment1);

        ProcessEventFragment fragment2 = new ProcessEventFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable(EVENT_TASK_TYPE, TASK_TAG.PROCESS_TRAFFIC_TASK);
        fragment2.setArguments(bundle2);
        fragmentList.add(fragment2);

        ProcessEventFragment fragment3 = new ProcessEventFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable(EVENT_TASK_TYPE, TASK_TAG.PROCESS_COLLISION_TASK);
        fragment3.setArguments(bundle3);
        fragmentList.add(fragment3);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mTitles, fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to come
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Refreshes only when the last reported scroll state was SETTLING, or when none
                // has been reported yet; for example a swipe reports DRAGGING, then SETTLING, then
                // this callback, so the new page reloads once.
                if (!isScrolling) {
                    ProcessEventFragment fragment = (ProcessEventFragment) fragmentList.get(i);
                    if (fragment != null) {
                        fragment.refreshing();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // True for IDLE and DRAGGING, false only while the pager is SETTLING.
                isScrolling = i != ViewPager.SCROLL_STATE_SETTLING;
            }
        });
    }

    /**
     * Starts false so that a page selection before any scroll-state change still refreshes the
     * fragment.
     */
    private boolean isScrolling = false;

    @Override
    protected void afterReloginAction(int reloginAction) {

    }

    /**
     * 返回加载的布局文件
     */
    @Override
    public int getLayoutID() {
        return R.layout.fragment_contact;
    }
}
