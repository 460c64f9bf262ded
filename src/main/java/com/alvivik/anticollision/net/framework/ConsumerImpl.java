/*
 * Adapts an RxJava Consumer of BaseResult: accept passes each result unchanged to the subclass's
 * nextAccept and adds no handling of its own.
 */
package com.alvivik.anticollision.net.framework;

import io.reactivex.functions.Consumer;

/**
 * 自定义Consumer用Observer回调数据时不用再转成实体类；
 * 通过子类实现回调方法数据，如nextAccept方法
 * @param <T>
 */
public abstract class ConsumerImpl<T> implements Consumer<BaseResult<T>> {

    @Override
    public void accept(BaseResult<T> result) throws Exception {
        nextAccept(result);
    }

    public abstract void nextAccept(BaseResult<T> result);
}
