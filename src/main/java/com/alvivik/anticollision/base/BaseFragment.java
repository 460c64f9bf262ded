package com.alvivik.anticollision.base;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alvivik.anticollision.net.EventLogic;
import com.alvivik.anticollision.net.LogicHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    private LogicHelper logicHelper = new LogicHelper();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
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
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        logicHelper.unregistAll();
        super.onDestroy();
    }
}
