/*
 * Supplies a ViewPager with pages from a fixed fragment list and keeps pages that leave the
 * pager's range alive. destroyItem hides a fragment instead of letting the base adapter detach it.
 * instantiateItem lets the base adapter find or add the fragment, then shows it again, so its
 * state survives the hide and show cycle.
 */
package com.alvivik.anticollision.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> tags;

    private FragmentManager fragmentManager;

    public FragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager);
        this.fragmentList = fragmentList;
        this.fragmentManager = fragmentManager;
        tags=new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields no page, and getCount then reports 0.
        return fragmentList == null ? null : fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 始终视为位置已改变，使 notifyDataSetChanged 时重新加载页面
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        tags.add(makeFragmentName(container.getId(), getItemId(position)));
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commit();

        return fragment;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 只隐藏不销毁，保留 Fragment 的状态
        Fragment fragment = fragmentList.get(position);
        // Hides through the same manager that was given to the base adapter. No detach or remove
        // is issued, so the fragment and its view stay in the manager.
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    /**
     * Builds a "viewId:itemId" string; for example, container 7 and item 2 give "7:2".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "" + viewId + ":" + id;
    }
}
