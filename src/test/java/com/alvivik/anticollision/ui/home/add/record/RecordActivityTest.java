/*
 * Checks the record hub: its title, a three-page top banner, and that its two tiles start the
 * work-record and collision-record lists. Each started screen is read as the next intent the
 * activity started.
 */
package com.alvivik.anticollision.ui.home.add.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.home.add.record.collision.CollisionRecordActivity;
import com.alvivik.anticollision.ui.home.add.record.work.WorkRecordActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecordActivityTest extends JobTestBase {

    @Test
    public void theHubShowsItsBannerAndOpensBothRecordLists() throws Exception {
        logIn("13800138001");
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals("记录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        Banner banner = activity.findViewById(R.id.banner_top);
        // The banner's first child is its ViewPager, and the page count comes from that pager's
        // adapter.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // Each click is checked right away, because getNextStartedActivity removes the intent it
        // returns.
        click(activity.findViewById(R.id.layout_work_record));
        assertEquals(WorkRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.layout_collision_record));
        assertEquals(CollisionRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
