/*
 * Hosts two tabs on one screen: a department contact list and a group center page. The pages sit
 * in a ViewPager and a TabLayout labels them. Both fragments are built once in init and passed,
 * with their titles, to a shared pager adapter.
 */
package com.alvivik.anticollision.ui.home.contact;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseFragment;
import com.alvivik.anticollision.ui.home.add.record.ViewPagerAdapter;
import com.alvivik.anticollision.ui.home.contact.contact.ContactGroupFragment;
import com.alvivik.anticollision.ui.home.contact.group.GroupCenterFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment {
    @BindView(R.id.layout_tab)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Titles pair with fragmentList by index, so the order of these entries must match the order
     * of the add calls in initAdapter.
     */
    private String[] mTitles = new String[]{"通讯录", "指挥中心"};

    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    public void init() {

        initAdapter();

    }

    private void initAdapter() {
        fragmentList.add(new ContactGroupFragment());
        fragmentList.add(new GroupCenterFragment());
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mTitles, fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // Must run after setAdapter, because the TabLayout builds its tabs from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_contact;
    }

    @Override
    public void setUserVisibleStatus(boolean isFragmentVisible) {

    }

    @Override
    protected void afterReloginAction(int requestCode) {

    }
}
