/*
 * Serves a fixed list of fragments to a ViewPager, taking each page's title from a parallel array
 * at the same index.
 */
package com.alvivik.anticollision.ui.home.add.record;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvivik.anticollision.base.BaseFragment;

import java.util.List;

/**
 * 带标题的 Fragment 分页适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<BaseFragment> fragmentList;

    public ViewPagerAdapter(FragmentManager fragmentManager, String[] titles, List<BaseFragment> fragmentList) {
        super(fragmentManager);
        this.titles = titles;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so titles needs at least as many
        // entries. With three fragments and two titles, getPageTitle(2) throws
        // ArrayIndexOutOfBoundsException.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
