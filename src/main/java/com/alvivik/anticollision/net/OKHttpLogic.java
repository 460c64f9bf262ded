/*
 * Base for request classes. Each subclass names a base URL and gets a shared Retrofit for it from
 * RetrofitManager. API Observables go through sendRequest, which turns every outcome into an
 * onResult post on the private EventBus. A success keeps the caller's what code, and each failure
 * uses a Constants code with a message string.
 */
package com.alvivik.anticollision.net;

import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.log.AppLog;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.util.NetUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Retrofit;

public abstract class OKHttpLogic extends EventLogic {

    protected Retrofit retrofit;

    /**
     * getBaseUrl runs inside this constructor, before subclass fields are initialized, so
     * implementations must not read instance fields.
     */
    public OKHttpLogic(Object subscriber) {
        super(subscriber);
        retrofit = RetrofitManager.getInstance().getRetrofit(getBaseUrl());
    }

    public <T> T create(Class<T> tClass) {
        return retrofit.create(tClass);
    }

    protected abstract String getBaseUrl();

    public void sendRequest(Observable observable, final int what) {
        // When offline, the error is posted synchronously on the caller's thread and no request is
        // made.
        if (!NetUtil.isNetworkAvailable()){
            onResult(Constants.NETWORK_IS_UNAVAILABLE, "网络请求失败，请检查您的网络设置");
            return;
        }
        // The request runs on the io scheduler and results are delivered on the single scheduler's
        // thread, so the posts come from that thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof BaseResult){
                            onResult(what, o);
                        } else {
                            onResult(Constants.RESPONSE_CODE_GET_RESULT_ERROR, "数据获取失败，请稍候重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.e(what + "   " + e.toString());
                        // These three exception types are separate subclasses of IOException, so
                        // the order of the checks does not change which branch an error takes.
                        if (e instanceof UnknownHostException) {
                            onResult(Constants.RESPONSE_CODE_UNKNOW_HOST, "服务器不给力，请稍候重试");
                        } else if (e instanceof SocketException) {
                            onResult(Constants.RESPONSE_CODE_SOCKET_EXCEPTION, "服务器连接异常，请稍候重试");
                        } else if (e instanceof SocketTimeoutException){
                            onResult(Constants.RESPONSE_CODE_SOCKET_TIME_OUT, "服务器连接超时，请稍候重试");
                        } else {
                            onResult(Constants.RESPONSE_CODE_UNKNOW_ERROR, "未知错误，请稍候重试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
