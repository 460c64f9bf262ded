/*
 * Checks that PicturePreviewActivity.actionStart builds an Intent that opens the pager at the
 * given index, and that tapping the page closes the preview with the zoom-in animation. The caller
 * is a bare Activity, so the Intent is taken from its shadow and used to build the preview.
 */
package com.alvivik.anticollision.ui.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

public class PicturePreviewActivityTest extends JobTestBase {

    @Test
    public void showsTheTappedPictureAndClosesOnTap() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PicturePreviewActivity.actionStart(caller,
                new ArrayList<>(Arrays.asList(server.getBaseUrl() + "/preventCrashApp/files/capture.png", "/sdcard/a.jpg")), 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PicturePreviewActivity activity = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();
        HackyViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The pager's last child is taken as the page to tap.
        PhotoView page = (PhotoView) pager.getChildAt(pager.getChildCount() - 1);
        click(page);
        assertTrue(activity.isFinishing());
        // Closing on tap sets zoomin as the enter animation of the pending transition.
        assertEquals(R.anim.zoomin, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
}
