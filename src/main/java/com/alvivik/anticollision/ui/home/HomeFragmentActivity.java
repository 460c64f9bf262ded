/*
 * Hosts a five-page pager driven by a bottom tab bar, a toolbar that changes with the tab, and a
 * repeating scheduler. init creates the pages in a fixed order and gives them to FragmentAdapter.
 * Each tab click resets all tabs, highlights the chosen one, rebuilds the toolbar and moves the
 * pager to the matching index. Scheduler ticks reload sensor status on the home page and the
 * warning count; the scheduler starts in init and onResume, and onPause, onStop and onDestroy
 * cancel it. Take results delivered here are passed on to the me page.
 */
package com.alvivik.anticollision.ui.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jph.takephoto.model.TResult;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.base.permission.BasePermissionActivity;
import com.alvivik.anticollision.helper.schedule.OnSchedulerListener;
import com.alvivik.anticollision.helper.schedule.ScheduleHelper;
import com.alvivik.anticollision.store.UserHelper;
import com.alvivik.anticollision.ui.customview.DispatchViewPager;
import com.alvivik.anticollision.ui.customview.RedBadgeRelativeLayout;
import com.alvivik.anticollision.ui.home.add.FunctionFragment;
import com.alvivik.anticollision.ui.home.contact.ContactFragment;
import com.alvivik.anticollision.ui.home.home.HomeFragment;
import com.alvivik.anticollision.ui.home.me.MeFragment;
import com.alvivik.anticollision.ui.home.warning.WarningFragment;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.ui.register.InputProjectActivity;
import com.alvivik.anticollision.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentActivity extends BasePermissionActivity {

    @BindView(R.id.layout_content_fragment)
    DispatchViewPager dispatchViewPager;

    @BindView(R.id.layout_home)
    RelativeLayout layoutHome;
    @BindView(R.id.layout_warning)
    RedBadgeRelativeLayout layoutWarning;
    @BindView(R.id.layout_tools)
    RelativeLayout layoutTools;
    @BindView(R.id.layout_contact)
    RelativeLayout layoutContact;
    @BindView(R.id.layout_me)
    RelativeLayout layoutMe;

    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.img_tool)
    ImageView imgTool;
    @BindView(R.id.img_contact)
    ImageView imgContact;
    @BindView(R.id.img_me)
    ImageView imgMe;

    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_me)
    TextView tvMe;

    /**
     * Time of the last back press that only showed the toast. Starting at 0 makes the first press
     * always show the toast, since the current time is far more than 2000 ms past 0.
     */
    private long curTimeMillis = 0;

    private FragmentAdapter fragmentAdapter;
    /**
     * The index in this list is the pager index that onTabClick and exchangeWarningTab select.
     */
    private List<Fragment> fragmentList;

    /**
     * Held as fields so the scheduler, setWarningNum and the take callbacks can reach these pages.
     * The contact page is created inline and has no field.
     */
    private HomeFragment homeFragment;
    private FunctionFragment functionFragment;
    private WarningFragment warningFragment;
    private MeFragment meFragment;

    private BaseActivity.TitleBuilder titleBuilder;

    private ScheduleHelper scheduleHelper;

    /**
     * Each time the window gains focus, each of the five tab layouts is set to a fifth of the
     * screen width. Integer division drops the remainder, so a 1082 px screen gives 216 px per tab
     * and leaves 2 px over.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int screenWidth= AppUtil.getScreenWidth(this);
            int itemWidth=screenWidth/5;
            resetBottomLayoutSize(layoutHome,itemWidth);
            resetBottomLayoutSize(layoutWarning,itemWidth);
            resetBottomLayoutSize(layoutTools,itemWidth);
            resetBottomLayoutSize(layoutContact,itemWidth);
            resetBottomLayoutSize(layoutMe,itemWidth);
        }
    }

    private void resetBottomLayoutSize(RelativeLayout layout,int itemWidth){
        // The cast requires each tab layout's parent to be a RelativeLayout; any other parent type
        // makes it throw ClassCastException.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.width=itemWidth;
        layout.setLayoutParams(params);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    public void init() {
        // Runs before any page is built, so an exception from it stops the rest of init.
        setJpushAlias();

        homeFragment = new HomeFragment();
        warningFragment = new WarningFragment();
        functionFragment = new FunctionFragment();
        meFragment = new MeFragment();

        // The add order fixes the pager indices: 0 home, 1 warning, 2 function, 3 contact, 4 me.
        // The tools tab therefore maps to index 2, not to its place in the tab bar.
        fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(warningFragment);
        fragmentList.add(functionFragment);
        fragmentList.add(new ContactFragment());
        fragmentList.add(meFragment);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        dispatchViewPager.setAdapter(fragmentAdapter);

        dispatchViewPager.setCurrentItem(0);
        // Only the home tab is highlighted here; the other tabs are not reset, so they keep the
        // look the layout gives them.
        setTabState(tvHome, imgHome, R.drawable.nav_home_a, getResources().getColor(R.color.navi_text_select_018ce9));

        scheduleHelper = new ScheduleHelper();
        scheduleHelper.setOnSchedulerListener(new OnSchedulerListener() {
            @Override
            public void onTick() {
                // Each tick refreshes both pages, and the home reload is tagged with the
                // get_sensor_list_info_status_scheduler id.
                if (homeFragment != null) {
                    homeFragment.loadSensorListAndStatus(R.id.get_sensor_list_info_status_scheduler);
                }
                if(warningFragment != null){
                    warningFragment.loadWarningCount();
                }
            }
        });
        scheduleHelper.startScheduler();
    }

    /**
     * Writes the count to the warning tab's badge and to the function page, so both show the same
     * number.
     */
    public void setWarningNum(int num) {
        layoutWarning.setBadgeNum(num);
        if(functionFragment!=null){
            functionFragment.showTodoWarningCount(num);
        }
    }

    /**
     * Reads the count back from the badge view, the only place this class stores it.
     */
    public int getWarningNum() {
        return layoutWarning.getBadgeNum();
    }

    /**
     * Registers the stored user's id as the JPush alias with sequence 0. A null user from
     * getSPUserInfo would throw NullPointerException here.
     */
    private void setJpushAlias(){
        UserInfo    userInfo= UserHelper.getSPUserInfo();
        JPushInterface.setAlias(mContext, 0, String.valueOf(userInfo.getId()));
    }

    @Override
    protected void initToolbar() {
        // The first toolbar matches the home tab, the only tab that enables the right image;
        // tapping that image opens InputProjectActivity.
        titleBuilder = new BaseActivity.TitleBuilder(mContext);
        titleBuilder.setTitle(R.string.homepage)
                .setShowRightImgEnable(true)
                .setShowToolbar(true)
                .setOnRightImgClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindProject();
                    }
                })
                .build();
    }

    private void bindProject() {
        Intent intent = new Intent(mContext, InputProjectActivity.class);
        startActivity(intent);
    }

    /**
     * Every branch resets all tabs first, so exactly one tab ends up highlighted. Only home shows
     * the right image, and only me hides the toolbar. The tools tab uses nav_tool both when
     * selected and when reset, so only its text color changes.
     */
    @OnClick({R.id.layout_home, R.id.layout_warning, R.id.layout_contact, R.id.layout_me, R.id.layout_tools})
    public void onTabClick(View v) {
        resetTabState();

        switch (v.getId()) {
            case R.id.layout_home:
                titleBuilder.setTitle(R.string.homepage).setShowRightImgEnable(true).setShowToolbar(true).build();
                setTabState(tvHome, imgHome, R.drawable.nav_home_a, getResources().getColor(R.color.navi_text_select_018ce9));
                dispatchViewPager.setCurrentItem(0);
                break;
            case R.id.layout_tools:
                titleBuilder.setTitle(R.string.tab_function).setShowRightImgEnable(false).setShowToolbar(true).build();
                setTabState(tvAdd, imgTool, R.drawable.nav_tool, getResources().getColor(R.color.navi_text_select_018ce9));
                dispatchViewPager.setCurrentItem(2);
                break;
            case R.id.layout_warning:
                titleBuilder.setTitle(R.string.warning_record_title).setShowRightImgEnable(false).setShowToolbar(true).build();
                setTabState(layoutWarning.getMenuTextView(), layoutWarning.getMenuImageView(), R.drawable.nav_yj_a, getResources().getColor(R.color.navi_text_select_018ce9));
                dispatchViewPager.setCurrentItem(1);
                break;
            case R.id.layout_contact:
                titleBuilder.setTitle(R.string.tab_contact).setShowRightImgEnable(false).setShowToolbar(true).build();
                setTabState(tvContact, imgContact, R.drawable.nav_caution_a, getResources().getColor(R.color.navi_text_select_018ce9));
                dispatchViewPager.setCurrentItem(3);
                break;
            case R.id.layout_me:
                titleBuilder.setTitle(R.string.tab_me).setShowRightImgEnable(false).setShowToolbar(false).build();
                setTabState(tvMe, imgMe, R.drawable.nav_me_a, getResources().getColor(R.color.navi_text_select_018ce9));
                dispatchViewPager.setCurrentItem(4);
                break;
        }
    }

    public void exchangeWarningTab(){
        resetTabState();
        // Takes the same steps as the warning branch of onTabClick, except that setShowToolbar is
        // not called here.
        titleBuilder.setTitle(R.string.warning_record_title).setShowRightImgEnable(false).build();
        setTabState(layoutWarning.getMenuTextView(), layoutWarning.getMenuImageView(), R.drawable.nav_yj_a, getResources().getColor(R.color.navi_text_select_018ce9));
        dispatchViewPager.setCurrentItem(1);
    }

    /**
     * Colors the label and swaps the icon; the caller picks either the selected or the default
     * drawable and color.
     */
    private void setTabState(TextView textView, ImageView imageView, int imgId, int color) {
        textView.setTextColor(color);
        imageView.setImageResource(imgId);
    }


    /**
     * Puts all five tabs back to their default drawable and text color.
     */
    private void resetTabState() {
        setTabState(tvHome, imgHome, R.drawable.nav_home, getResources().getColor(R.color.navi_text_default));
        setTabState(layoutWarning.getMenuTextView(), layoutWarning.getMenuImageView(), R.drawable.nav_yj, getResources().getColor(R.color.navi_text_default));
        setTabState(tvAdd, imgTool, R.drawable.nav_tool, getResources().getColor(R.color.navi_text_default));
        setTabState(tvContact, imgContact, R.drawable.nav_caution, getResources().getColor(R.color.navi_text_default));
        setTabState(tvMe, imgMe, R.drawable.nav_me, getResources().getColor(R.color.navi_text_default));
    }

    /**
     * Two presses within 2000 ms finish the activity. Presses at t and t+1500 finish it, while
     * presses at t and t+2500 show the toast again and restart the window at t+2500.
     * super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        if (time - curTimeMillis <= 2000) {
            finish();
        } else {
            AppUtil.toast(mContext, "再按一次退出应用");
            curTimeMillis = time;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the ticks each time the activity comes back to the foreground. The helper is
        // null until init creates it.
        if (scheduleHelper != null) {
            scheduleHelper.startScheduler();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ticks stop when the activity leaves the foreground. onStop and onDestroy cancel again,
        // so cancel can be called up to three times on the way out.
        if (scheduleHelper != null) {
            scheduleHelper.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (scheduleHelper != null) {
            scheduleHelper.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scheduleHelper != null) {
            scheduleHelper.cancel();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Take results arrive at this activity and are forwarded to the me page, if it has been
        // created.
        if (meFragment != null) {
            meFragment.takeSuccess(result);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        if (meFragment != null) {
            meFragment.takeFail(result, msg);
        }
    }

    @Override
    public void takeCancel() {
        if (meFragment != null) {
            meFragment.takeCancel();
        }
    }

    @Override
    protected void afterReloginAction(int loginType) {

    }
}
