package com.alvivik.anticollision.helper.schedule;

/**
 * A tick callback with a single method, onTick.
 */
public interface OnSchedulerListener
{
    /**
     * this will call once a tick.
     */
    void onTick ();
}
