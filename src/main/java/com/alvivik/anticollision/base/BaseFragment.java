/*
 * Fragment counterpart of BaseActivity. It registers on the default EventBus in onCreate and
 * unregisters in onDestroy. It inflates getContentView, binds it with ButterKnife and runs init
 * before returning the view. It reuses BaseActivity's static helpers and isGoLogin flag, so
 * activities and fragments together open at most one relogin screen. It shows no progress dialog,
 * so onEventMessage goes straight to onResponse.
 */
package com.alvivik.anticollision.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.net.EventLogic;
import com.alvivik.anticollision.net.LogicHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    private LogicHelper logicHelper = new LogicHelper();

    /**
     * 需要重新登录后再次发送的请求
     */
    private int reloginRequestId;

    /**
     * Writes the same static flag that BaseActivity uses.
     */
    public static void setIsGoLogin(boolean goLogin) {
        BaseActivity.setIsGoLogin(goLogin);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than onCreateView means Messages keep arriving for the
        // fragment's whole life, even while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        // init runs after binding, so bound fields are set, but before the view is attached to the
        // container.
        init();
        return view;
    }

    protected abstract int getContentView();

    protected abstract void init();

    protected abstract void setUserVisibleStatus(boolean isVisibleToUser);

    protected abstract void afterReloginAction(int requestId);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUserVisibleStatus(isVisibleToUser);
    }

    public <T extends EventLogic> T registLogic(EventLogic logic) {
        return logicHelper.registLogic(logic);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(Message msg) {
        onResponse(msg);
    }

    protected void onResponse(Message msg) {
        BaseActivity.showFailure(getActivity(), msg);
        // Reads and sets BaseActivity.isGoLogin directly, so an invalid token seen first by any
        // activity or fragment blocks the rest.
        if (BaseActivity.isTokenInvalid(msg) && !BaseActivity.isGoLogin) {
            BaseActivity.isGoLogin = true;
            reloginRequestId = msg.what;
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult with the same request code.
            startActivityForResult(BaseActivity.reloginIntent(getActivity()), Constants.CODE_1002_INVALID_TOKEN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.CODE_1002_INVALID_TOKEN) {
            // Same rule as BaseActivity: the flag is cleared on any result, and the request is
            // replayed only on RESULT_OK.
            BaseActivity.isGoLogin = false;
            if (resultCode == Activity.RESULT_OK) {
                afterReloginAction(reloginRequestId);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        logicHelper.unregistAll();
        super.onDestroy();
    }
}
