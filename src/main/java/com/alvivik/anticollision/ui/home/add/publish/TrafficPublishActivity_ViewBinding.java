/*
 * Binds four views of the TrafficPublishActivity layout to the activity's fields, and unbind
 * clears the same fields again. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks each id up under the root it is given. unbind works once per
 * binding: it clears its own target first, so a second call throws IllegalStateException.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class TrafficPublishActivity_ViewBinding implements Unbinder {
    private TrafficPublishActivity target;

    @UiThread
    public TrafficPublishActivity_ViewBinding(TrafficPublishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrafficPublishActivity_ViewBinding(TrafficPublishActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.projectPopupLayout = Utils.findRequiredViewAsType(source, R.id.popupview_project, "field 'projectPopupLayout'", PopupViewLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
        target.imgListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_img_list, "field 'imgListRecycleView'", SuperRecyclerView.class);
        target.videoListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_video_list, "field 'videoListRecycleView'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrafficPublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing the fields is what makes the check above reject a
        // repeated unbind.
        this.target = null;

        target.projectPopupLayout = null;
        target.etContent = null;
        target.imgListRecycleView = null;
        target.videoListRecycleView = null;
    }
}
