/*
 * Runs a repeating callback on the main thread. startScheduler posts tick after PERIOD, and each
 * tick calls the listener and posts itself again. Callbacks therefore continue every PERIOD until
 * cancel removes the pending tick.
 */
package com.alvivik.anticollision.helper.schedule;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时任务：在主线程上按固定周期回调 OnSchedulerListener
 */
public class ScheduleHelper {

    /**
     * 回调周期（毫秒）
     */
    public static final long PERIOD = 10 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnSchedulerListener onSchedulerListener;

    private boolean running;

    /**
     * The listener field is read on every tick, so setting or clearing it after start takes effect
     * at the next tick. A null listener skips the call but keeps the loop going.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (onSchedulerListener != null) {
                onSchedulerListener.onTick();
            }
            handler.postDelayed(this, PERIOD);
        }
    };

    public void setOnSchedulerListener(OnSchedulerListener onSchedulerListener) {
        this.onSchedulerListener = onSchedulerListener;
    }

    /**
     * 开始计时，第一次回调在一个周期之后；已开始时忽略
     */
    public void startScheduler() {
        // Without this guard, a second start would post another copy of tick and the listener
        // would fire twice per period. After cancel the flag is false, so start works again.
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, PERIOD);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
