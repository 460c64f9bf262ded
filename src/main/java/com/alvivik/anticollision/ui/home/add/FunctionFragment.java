/*
 * Drives a function tab with an auto-playing banner of three drawables, three event counters drawn
 * with spans, a prompt for pending warnings, and tiles that open other activities. The counters
 * come from FunctionLogic.getCurrentUserProcess, which is requested in init, on each resume, when
 * the tab becomes visible after attach, and on each FunctionEvent. The reply comes back in
 * onResponse under R.id.get_current_user_process and is drawn by initProcessDetail. After the
 * first layout pass, each bottom tile's height is set to one third of the screen width.
 */
package com.alvivik.anticollision.ui.home.add;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseFragment;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.customview.RedBadgeFunctionRelativeLayout;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.ui.home.add.event.FunctionEvent;
import com.alvivik.anticollision.ui.home.add.monitor.MonitorActivity;
import com.alvivik.anticollision.ui.home.add.process.ProcessEventActivity;
import com.alvivik.anticollision.ui.home.add.publish.PublishActivity;
import com.alvivik.anticollision.ui.home.add.record.RecordActivity;
import com.alvivik.anticollision.ui.home.add.sensor.SeparateSensorActivity;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.DimenUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能页签
 */

public class FunctionFragment extends BaseFragment {



    /**
     * Set in init; loadCurrentUserProcess dereferences it, so a refresh requested before init
     * would fail with a NullPointerException.
     */
    private FunctionLogic functionLogic;
    @BindView(R.id.banner_top)
    Banner bannerTop;
    @BindView(R.id.tv_new_task)
    TextView tvNewTask;
    @BindView(R.id.tv_total_process_event)
    TextView tvTotalProcessEvent;
    @BindView(R.id.tv_current_month_processed)
    TextView tvCurMonthProcess;
    @BindView(R.id.tv_unprocessed)
    TextView tvUnprocess;
    @BindView(R.id.layout_sensor)
    LinearLayout layoutSensor;
    @BindView(R.id.tv_sensor)
    TextView tvSensor;
    @BindView(R.id.layout_record)
    LinearLayout layoutRecord;
    @BindView(R.id.layout_publish)
    LinearLayout layoutPublish;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.layout_process)
    RedBadgeFunctionRelativeLayout layoutProcess;
    @BindView(R.id.layout_monitor)
    LinearLayout layoutMonitor;
    @BindView(R.id.tv_monitor)
    TextView tvMonitor;
    @BindView(R.id.layout_video)
    LinearLayout layoutVideo;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.layout_new_task)
    RelativeLayout layoutNewTask;
    @BindView(R.id.layout_banner_container)
    RelativeLayout layoutBannerContainer;
    @BindView(R.id.layout_process_event)
    LinearLayout layoutProcessEvent;

    @Override
    public int getContentView() {
        return R.layout.dialog_applications;
    }

    @Override
    public void init() {
        // FunctionLogic tags its request with R.id.get_current_user_process, which is the id
        // onResponse checks for.
        functionLogic = registLogic(new FunctionLogic(this, getActivity()));
        initBanner();
        // Starting at zero hides the warning prompt and removes the banner's bottom padding until
        // a real count is passed in.
        showTodoWarningCount(0);
        // A fresh bean fills the counter texts with whatever its getters return before any server
        // reply arrives.
        ProcessEventBean processEventBean = new ProcessEventBean();

        initProcessDetail(processEventBean);


        loadCurrentUserProcess();
        // Posted to run on the UI thread after the current pass, once the tiles have layout params
        // to edit. On a screen 1080 px wide, each tile gets a height of 360 px.
        bannerTop.post(new Runnable() {
            @Override
            public void run() {
                int layoutSize = AppUtil.getScreenWidth(FunctionFragment.this.getActivity())/3;
                resetBottomLayoutSize(layoutSensor,layoutSize);
                resetBottomLayoutSize(layoutRecord,layoutSize);
                resetBottomLayoutSize(layoutPublish,layoutSize);
                resetBottomLayoutSize(layoutProcessEvent,layoutSize);
                resetBottomLayoutSize(layoutMonitor,layoutSize);
                resetBottomLayoutSize(layoutVideo,layoutSize);
            }
        });
    }

    /**
     * Set in onAttach and never cleared in this class; setUserVisibleStatus checks it before
     * requesting data.
     */
    private boolean isAttach = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
    }

    /**
     * The layout's parent must be a LinearLayout, or the cast of its params throws; only the
     * height changes and the width is kept.
     */
    private void resetBottomLayoutSize(LinearLayout layout,int size){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.height = size;
        layout.setLayoutParams(layoutParams);
    }

    private void loadCurrentUserProcess() {
        functionLogic.getCurrentUserProcess();
    }

    /**
     * Visibility can be reported before the fragment is attached, so the request is skipped until
     * onAttach has run.
     */
    @Override
    public void setUserVisibleStatus(boolean visibleStatus) {
        if (visibleStatus&&isAttach) {
            loadCurrentUserProcess();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCurrentUserProcess();
    }

    /**
     * Entries are drawable ids, which BannerImageLoader casts back to Integer; slides advance
     * every 3000 ms.
     */
    private void initBanner() {
        List<Integer> imageResources = new ArrayList<Integer>();
        imageResources.add(R.drawable.caution_log_pic);
        imageResources.add(R.drawable.caution_event_pic);
        imageResources.add(R.drawable.caution_video_pic);
        bannerTop.setImages(imageResources).setBannerStyle(1).setIndicatorGravity(6).isAutoPlay(true).setDelayTime(3000).setBannerAnimation(Transformer.Default).setImageLoader(new BannerImageLoader()).start();
    }


    /**
     * A null bean, such as a reply without obj, returns early and leaves the previous text in
     * place.
     */
    private void initProcessDetail(ProcessEventBean processEventBean) {
        if (processEventBean == null) {
            return;
        }
        String total = String.valueOf(processEventBean.getTotalCount());
        String totalProcessStr = getResources().getString(R.string.text_total_process, total);
        SpannableString spannableString = new SpannableString(totalProcessStr);
        // The emphasis starts at character 5 of the formatted string, so the resource must place
        // the number there. For a total of 12 the span covers characters 5 to 7.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 5, 5 + total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 5, 5 + total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalProcessEvent.setText(spannableString);

        String curMonthTotal = String.valueOf(processEventBean.getMonthCount());
        String curMonthProcessStr = getResources().getString(R.string.text_current_month_processed, curMonthTotal);
        spannableString = new SpannableString(curMonthProcessStr);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 5, 5 + curMonthTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_3484ff)), 5, 5 + curMonthTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCurMonthProcess.setText(spannableString);

        String untreatedTotalStr = String.valueOf(processEventBean.getUntreateCount());
        String unTreatedProcessStr = getResources().getString(R.string.text_unprocessed, untreatedTotalStr);
        spannableString = new SpannableString(unTreatedProcessStr);
        // This string puts its number at index 4, not 5 as the two counters above do.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 4, 4 + untreatedTotalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 4, 4 + untreatedTotalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUnprocess.setText(spannableString);
        // The badge on the process tile mirrors the untreated count shown in red.
        layoutProcess.setBadgeNum(processEventBean.getUntreateCount());
    }

    /**
     * The null check lets this run safely before the views are bound or after unbind has set them
     * to null.
     */
    public void showTodoWarningCount(int todoCount) {
        if (layoutNewTask == null || tvNewTask == null) {
            return;
        }
        if (todoCount > 0) {
            layoutNewTask.setVisibility(View.VISIBLE);
            // The 20 dp bottom padding makes room for the prompt that becomes visible.
            layoutBannerContainer.setPadding(0, 0, 0, DimenUtil.dip2px(getActivity(), 20));
        } else {
            layoutNewTask.setVisibility(View.GONE);
            layoutBannerContainer.setPadding(0, 0, 0, 0);
        }
        // The prompt text is built even when it is hidden, so it is already current when a later
        // call shows it.
        String content = String.valueOf(todoCount);
        String spannableText = getResources().getString(R.string.collision_message_prompt, content);
        SpannableString spannableString = new SpannableString(spannableText);
        // The count is coloured starting at character 3 of the prompt string.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 3, 3 + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // This cast assumes the host is a HomeFragmentActivity; the null check covers a
                // tap after the fragment has been detached.
                HomeFragmentActivity activity = (HomeFragmentActivity) FunctionFragment.this.getActivity();
                if(activity!=null){
                    activity.exchangeWarningTab();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link red and underlined instead of using the default link colour.
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(true);

            }
        };
        // The link covers the two characters that sit 10 characters after the number starts. For a
        // count of 7 the span runs from 11 to 13.
        spannableString.setSpan(clickableSpan, 10 + content.length(), 12 + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNewTask.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan gets no taps.
        tvNewTask.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each id except layout_process belongs to a text view; layout_process is clicked as a whole
     * tile. The tv_video tile only shows a toast and does not open an activity.
     */
    @OnClick({R.id.tv_sensor, R.id.tv_record, R.id.tv_publish, R.id.layout_process, R.id.tv_monitor, R.id.tv_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sensor:
                startActivity(new Intent(getActivity(), SeparateSensorActivity.class));
                break;
            case R.id.tv_record:
                startActivity(new Intent(getActivity(), RecordActivity.class));
                break;
            case R.id.tv_publish:
                startActivity(new Intent(getActivity(), PublishActivity.class));
                break;
            case R.id.layout_process:
                startActivity(new Intent(getActivity(), ProcessEventActivity.class));
                break;
            case R.id.tv_monitor:
                startActivity(new Intent(getActivity(), MonitorActivity.class));
                break;
            case R.id.tv_video:
                AppUtil.toast(getActivity(), "暂未开放");
                break;
        }
    }

    @Override
    protected void afterReloginAction(int index) {

    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // Messages with any other id, or with a payload that is not a BaseResult, are left to the
        // base class.
        if (msg.what == R.id.get_current_user_process
                && msg.obj instanceof BaseResult) {
            BaseResult result = (BaseResult) msg.obj;
            // Success is the string "true"; any other value, including null, shows the server's
            // message as a toast.
            if ("true".equals(result.getSuccess())) {
                // A null obj passes this cast, and initProcessDetail then returns without doing
                // anything.
                ProcessEventBean process = (ProcessEventBean) result.getObj();
                initProcessDetail(process);
            } else {
                AppUtil.toast(getActivity(), result.getMessage());
            }
        }
    }

    /**
     * Each FunctionEvent delivered to this subscriber triggers a fresh count request on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadProcess(FunctionEvent event){
        loadCurrentUserProcess();
    }

}
