/*
 * Checks PlayVideoActivity. playStart gives an Intent whose URL reaches the VideoView, and the
 * progress view shows until preparing ends. Then the progress view hides and playback starts.
 * Preparing is simulated by calling the listener the activity set on the VideoView.
 */
package com.alvivik.anticollision.ui.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class PlayVideoActivityTest extends JobTestBase {

    @Test
    public void playsTheVideoOnceItIsPrepared() {
        String url = server.getBaseUrl() + "/preventCrashApp/files/sample-video.mp4";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PlayVideoActivity.playStart(caller, url, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        VideoView videoView = activity.findViewById(R.id.video_view);
        View progress = activity.findViewById(R.id.pb);
        assertEquals(url, shadowOf(videoView).getVideoURIString());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Robolectric does not prepare media on its own, so the test fires the registered listener
        // directly, passing null as the player.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, progress.getVisibility());
        // START means start() was called on the VideoView from the prepared callback.
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
    }
}
