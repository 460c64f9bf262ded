/*
 * ButterKnife view binding for VideoViewFragment: the constructor finds the video view and
 * progress bar under the given root and stores them in the fragment's fields, and unbind nulls
 * them again.
 */
package com.alvivik.anticollision.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;

public class VideoViewFragment_ViewBinding implements Unbinder {
    private VideoViewFragment target;

    @UiThread
    public VideoViewFragment_ViewBinding(VideoViewFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or belongs to
        // another view type.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.progressBar = null;
    }
}
