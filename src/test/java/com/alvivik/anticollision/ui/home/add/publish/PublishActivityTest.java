/*
 * Checks the publish hub: its top banner pager holds three pages, and tapping each of the three
 * tiles in turn starts the matching publish screen. The started screen is read back as the next
 * intent recorded on the activity's shadow.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PublishActivityTest extends JobTestBase {

    @Test
    public void tilesOpenTheThreePublishScreens() {
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        Banner banner = activity.findViewById(R.id.banner_top);
        // The banner's first child is its ViewPager, and the page count comes from that pager's
        // adapter.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        int[] tiles = {R.id.layout_daily_publish, R.id.layout_traffic_publish, R.id.layout_collision_publish};
        Class<?>[] screens = {DailyPublishActivity.class, TrafficPublishActivity.class, CollisionPublishActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(activity.findViewById(tiles[i]));
            // tiles and screens are paired by index, so reordering one array without the other
            // breaks the check. getNextStartedActivity removes the intent it returns, so each pass
            // sees only its own tap.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
