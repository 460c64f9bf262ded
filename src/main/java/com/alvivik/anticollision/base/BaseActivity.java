/*
 * Base for screens that adds a shared frame, network-response handling and a relogin flow.
 * onCreate puts the subclass layout inside activity_base, binds views and registers on the default
 * EventBus, then calls initToolbar and init. Responses arrive as Message events on the main
 * thread. They close the progress dialog, toast transport failures and, on an invalid-token
 * result, open LoginActivity once. A successful login replays the saved request through
 * afterReloginAction. A static isGoLogin flag is shared with BaseFragment, so all screens together
 * open at most one login screen at a time. TitleBuilder configures the title bar views from
 * activity_base.
 */
package com.alvivik.anticollision.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.EventLogic;
import com.alvivik.anticollision.net.LogicHelper;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.ui.login.LoginActivity;
import com.alvivik.anticollision.util.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, so subclasses and helpers can use the activity as a Context.
     */
    protected Context mContext;

    private LogicHelper logicHelper = new LogicHelper();

    private ProgressDialog progressDialog;

    /**
     * 是否已打开重新登录界面，同一时间只打开一次（界面和Fragment共用）
     */
    static boolean isGoLogin = false;

    /**
     * 需要重新登录后再次发送的请求
     */
    private int reloginRequestId;

    /**
     * Writes the flag that every activity and fragment reads; BaseFragment's setter forwards here.
     */
    public static void setIsGoLogin(boolean goLogin) {
        isGoLogin = goLogin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Subclasses opt in by overriding isNeedFullScreen; the default of false keeps the status
        // bar.
        if (isNeedFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The shared frame is set first and the subclass layout from getLayoutID is inflated into
        // layout_base_content. Both must be in the view tree before ButterKnife.bind looks up the
        // annotated views.
        setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(getLayoutID(), (ViewGroup) findViewById(R.id.layout_base_content));
        ButterKnife.bind(this);
        // Once registered, every Message posted on the default EventBus reaches this activity
        // until onDestroy, whichever screen sent the request.
        EventBus.getDefault().register(this);
        initToolbar();
        init();
    }

    public abstract int getLayoutID();

    public abstract void init();

    protected abstract void initToolbar();

    protected abstract void afterReloginAction(int requestId);

    public boolean isNeedFullScreen() {
        return false;
    }

    /**
     * Delegates to LogicHelper; the caller's generic T picks the return type.
     */
    public <T extends EventLogic> T registLogic(EventLogic logic) {
        return logicHelper.registLogic(logic);
    }

    /**
     * Runs on the main thread for each posted Message and hides any progress dialog before the
     * subclass sees the response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(Message msg) {
        hideProgress();
        onResponse(msg);
    }

    /**
     * Overrides should call super to keep the failure toasts and relogin handling.
     */
    public void onResponse(Message msg) {
        showFailure(mContext, msg);
        // Only the first screen to see an invalid-token result opens the login screen. msg.what is
        // kept as the request to replay after login.
        if (isTokenInvalid(msg) && !isGoLogin) {
            isGoLogin = true;
            reloginRequestId = msg.what;
            // The same constant is used as the request code, so onActivityResult can recognise
            // this result.
            startActivityForResult(reloginIntent(mContext), Constants.CODE_1002_INVALID_TOKEN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared on any result, including cancel, so a later invalid token can open
        // the login screen again. Only RESULT_OK replays the saved request.
        if (requestCode == Constants.CODE_1002_INVALID_TOKEN) {
            isGoLogin = false;
            if (resultCode == RESULT_OK) {
                afterReloginAction(reloginRequestId);
            }
        }
    }

    /**
     * True only when obj is a BaseResult whose code equals the invalid-token constant. Any other
     * obj, including null, gives false.
     */
    static boolean isTokenInvalid(Message msg) {
        return msg.obj instanceof BaseResult && ((BaseResult) msg.obj).getCode() == Constants.CODE_1002_INVALID_TOKEN;
    }

    /**
     * The page that the next load-more asks for after a list request failed: one back, so that
     * the failed page is asked for again. After 1002 it stays, as afterReloginAction asks at once.
     */
    public static int pageAfterFailure(int page, BaseResult result) {
        // result is only read when page is above 1. Example: page 3 with an ordinary error gives
        // 2, page 3 with the invalid-token code gives 3, and page 1 always gives 1.
        return page > 1 && result.getCode() != Constants.CODE_1002_INVALID_TOKEN ? page - 1 : page;
    }

    /**
     * Opens LoginActivity with IS_RELOGIN set to true.
     */
    static Intent reloginIntent(Context context) {
        return new Intent(context, LoginActivity.class).putExtra(LoginActivity.IS_RELOGIN, true);
    }

    /**
     * 网络请求失败时提示
     */
    static void showFailure(Context context, Message msg) {
        // Only the listed network and transport failure codes are toasted, with
        // String.valueOf(msg.obj) as the text. Every other what, including the invalid-token case,
        // is left to the screen.
        switch (msg.what) {
            case Constants.NETWORK_IS_UNAVAILABLE:
            case Constants.RESPONSE_CODE_GET_RESULT_ERROR:
            case Constants.RESPONSE_CODE_UNKNOW_HOST:
            case Constants.RESPONSE_CODE_SOCKET_EXCEPTION:
            case Constants.RESPONSE_CODE_SOCKET_TIME_OUT:
            case Constants.RESPONSE_CODE_UNKNOW_ERROR:
                AppUtil.toast(context, String.valueOf(msg.obj));
                break;
            default:
                break;
        }
    }

    public void showProgress() {
        showProgress(getString(R.string.progress_loading));
    }

    /**
     * The dialog is built once and reused. Each call only changes the message and shows it, and
     * touches outside do not dismiss it.
     */
    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing if the dialog was never created or is already hidden, so it can run after
        // every response.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed so it is not left on a window that is being destroyed. The
        // EventBus registration from onCreate and the logics registered here are released as well.
        hideProgress();
        EventBus.getDefault().unregister(this);
        logicHelper.unregistAll();
        super.onDestroy();
    }

    /**
     * 标题栏
     */
    public static class TitleBuilder {

        private Activity activity;
        private String title;
        private boolean showToolbar;
        private boolean showBack;
        private boolean showRightText;
        private String rightText;
        private boolean showRightImg;
        private View.OnClickListener onBackClickListener;
        private View.OnClickListener onRightTextClickListener;
        private View.OnClickListener onRightImgClickListener;

        /**
         * The Context must be an Activity; anything else fails the cast with ClassCastException.
         */
        public TitleBuilder(Context context) {
            this.activity = (Activity) context;
        }

        public TitleBuilder setTitle(int resId) {
            return setTitle(activity.getString(resId));
        }

        public TitleBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TitleBuilder setShowToolbar(boolean showToolbar) {
            this.showToolbar = showToolbar;
            return this;
        }

        /**
         * All show flags default to false, so the toolbar, back button, right text and right image
         * stay hidden unless enabled.
         */
        public TitleBuilder setShowBackEnable() {
            this.showBack = true;
            return this;
        }

        public TitleBuilder setOnBackClickListener(View.OnClickListener listener) {
            this.onBackClickListener = listener;
            return this;
        }

        public TitleBuilder setShowRightTextEnable() {
            this.showRightText = true;
            return this;
        }

        public TitleBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public TitleBuilder setOnRightTextClickListener(View.OnClickListener listener) {
            this.onRightTextClickListener = listener;
            return this;
        }

        public TitleBuilder setShowRightImgEnable(boolean showRightImg) {
            this.showRightImg = showRightImg;
            return this;
        }

        public TitleBuilder setOnRightImgClickListener(View.OnClickListener listener) {
            this.onRightImgClickListener = listener;
            return this;
        }

        /**
         * Writes every setting to the title-bar views from activity_base, so it must run after
         * BaseActivity.onCreate has set the content view.
         */
        public TitleBuilder build() {
            activity.findViewById(R.id.layout_title_bar).setVisibility(showToolbar ? View.VISIBLE : View.GONE);
            ((TextView) activity.findViewById(R.id.tv_title)).setText(title);

            ImageView back = activity.findViewById(R.id.img_title_back);
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            // Without a custom listener, the back arrow finishes the activity.
            back.setOnClickListener(onBackClickListener != null ? onBackClickListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });

            TextView right = activity.findViewById(R.id.tv_title_right);
            right.setVisibility(showRightText ? View.VISIBLE : View.GONE);
            // A null rightText leaves whatever text the layout already holds.
            if (rightText != null) {
                right.setText(rightText);
            }
            // A null listener clears any earlier click handler on this view.
            right.setOnClickListener(onRightTextClickListener);

            ImageView rightImg = activity.findViewById(R.id.img_title_right);
            rightImg.setVisibility(showRightImg ? View.VISIBLE : View.GONE);
            rightImg.setOnClickListener(onRightImgClickListener);
            // Returns the builder, not a view.
            return this;
        }
    }
}
