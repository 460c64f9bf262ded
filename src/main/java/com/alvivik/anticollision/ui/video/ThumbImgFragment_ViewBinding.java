/*
 * Sets ThumbImgFragment's thumbnail and play-button fields to views found by id under the given
 * root, throwing if either is missing or of another type. unbind nulls both fields and throws if
 * the bindings were already cleared, so it can run only once.
 */
package com.alvivik.anticollision.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;

public class ThumbImgFragment_ViewBinding implements Unbinder {
    private ThumbImgFragment target;

    @UiThread
    public ThumbImgFragment_ViewBinding(ThumbImgFragment target, View source) {
        this.target = target;

        target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
        target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThumbImgFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgThumb = null;
        target.imgPlay = null;
    }
}
