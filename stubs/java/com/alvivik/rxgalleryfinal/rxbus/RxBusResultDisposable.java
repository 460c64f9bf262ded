// Stand-in for the maker's gallery library (com.alvivik.rxgalleryfinal), written from the app's calls: a small working replacement; only the members the app calls.
package com.alvivik.rxgalleryfinal.rxbus;

/** Receives a gallery result on the main thread. */
public abstract class RxBusResultDisposable<T> {

    protected abstract void onEvent(T t) throws Exception;

    /** Hands the result to onEvent; an exception thrown there is printed. */
    public final void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
