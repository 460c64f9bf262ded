/*
 * Checks the video monitoring menu screen: its title, a banner of three pages, and the screen each
 * tile starts. The single-soldier and fixed tiles both open SingleStyleActivity and differ only in
 * the video_type extra, 2 and 1.
 */
package com.alvivik.anticollision.ui.home.add.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleStyleActivity;
import com.alvivik.anticollision.ui.home.add.monitor.wrj.WRJActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MonitorActivityTest extends JobTestBase {

    @Test
    public void tilesOpenSingleAndFixedVideoListsAndTheDronePage() {
        MonitorActivity activity = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        assertEquals("视频监控", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        Banner banner = activity.findViewById(R.id.banner_top);
        // The banner's first child is its ViewPager, and the adapter count of that pager is the
        // number of banner pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        click(activity.findViewById(R.id.layout_single_style));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleStyleActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so 2 and 1 can only come from the intent itself.
        assertEquals(2, next.getIntExtra("video_type", 0));

        click(activity.findViewById(R.id.layout_fixed_style));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleStyleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("video_type", 0));

        // The drone tile starts its own screen rather than the list.
        click(activity.findViewById(R.id.layout_wrj));
        assertEquals(WRJActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
