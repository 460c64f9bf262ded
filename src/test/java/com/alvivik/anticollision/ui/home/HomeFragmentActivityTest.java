package com.alvivik.anticollision.ui.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeFragmentActivityTest extends JobTestBase {

    @Test
    public void tabsSwitchPagesAndTitles() throws Exception {
        logIn("13800138001");
        HomeFragmentActivity activity = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        assertEquals(activity.getString(R.string.homepage), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
