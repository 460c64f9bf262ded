/*
 * Wraps an EventBus with the list of objects registered on it, so registration is idempotent and
 * can be undone in one call. Results reach subscribers as android.os.Message posts that carry a
 * code and a payload.
 */
package com.alvivik.anticollision.net;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EventLogic {

    protected EventBus mEventBus;

    private List<Object> subscribers;

    /**
     * A null bus falls back to the process-wide default. The one-argument constructor never passes
     * null, so it always gets a private bus.
     */
    public EventLogic(Object subscriber, EventBus eventBus) {
        subscribers = new ArrayList<>();
        if (eventBus == null) {
            this.mEventBus = EventBus.getDefault();
        } else {
            this.mEventBus = eventBus;
        }
        register(subscriber);
    }

    public EventLogic(Object subscriber) {
        this(subscriber, new EventBus());
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            mEventBus.register(subscriber);
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (subscribers.contains(subscriber)){
            mEventBus.unregister(subscriber);
            subscribers.remove(subscriber);
        }
    }

    public void unregisterAll(){
        for (Object subscriber : subscribers) {
            mEventBus.unregister(subscriber);
        }
        subscribers.clear();
    }

    public void onResult(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mEventBus.post(message);
    }
}
