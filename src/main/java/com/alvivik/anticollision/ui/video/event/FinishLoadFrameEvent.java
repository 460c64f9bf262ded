/*
 * Event carrying one frame bitmap, given at construction and only read afterwards.
 */
package com.alvivik.anticollision.ui.video.event;

import android.graphics.Bitmap;

public class FinishLoadFrameEvent {
    private Bitmap bitmap;

    public FinishLoadFrameEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
