/*
 * Checks that WRJActivity titles itself 无人机 and loads Constants.WRJ_URL into its WebView with
 * JavaScript and DOM storage turned on.
 */
package com.alvivik.anticollision.ui.home.add.monitor.wrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.config.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WRJActivityTest extends JobTestBase {

    @Test
    public void dronePageLoadsWithJavaScriptAndDomStorage() {
        WRJActivity activity = Robolectric.buildActivity(WRJActivity.class).setup().get();
        assertEquals("无人机", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        // The shadow reports only the last loadUrl call, so a second load during setup would
        // change what is compared here.
        assertEquals(Constants.WRJ_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
    }
}
