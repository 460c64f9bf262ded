/*
 * Tests the history playback screen against the test server and the video SDK classes. alarmVideo
 * fetches an alarm's video record from the warning detail call, and each test registers with
 * EZOpenSDK which recordings the device channel has before the activity starts its search. The
 * cases cover a recording around the alarm time that plays, no recording and its toast, the screen
 * being destroyed while the search is still queued, and a start time without seconds. The private
 * player field is read by reflection to tell whether playback was set up.
 */
package com.alvivik.anticollision.ui.home.add.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class HistroyPlayActivityTest extends JobTestBase {

    @Test
    public void findsTheRecordingOfTheAlarmTimeAndPlaysIt() throws Exception {
        SingleMonitorBean video = alarmVideo(1);
        // One recording from ten minutes before the start to ten minutes after the end, so it
        // covers the whole alarm window.
        EZOpenSDK.setDeviceRecordFiles(video.getDeviceId(), Integer.parseInt(video.getChannelNum()),
                Collections.singletonList(new EZDeviceRecordFile(at(video.getStarttime(), -600), at(video.getEndtime(), 600))));
        final HistroyPlayActivity activity = Robolectric.buildActivity(HistroyPlayActivity.class,
                new Intent().putExtra("video_info", video)).setup().get();
        // The playback progress bar going GONE marks the end of the search and the start of
        // playback.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.probar_playback).getVisibility() == View.GONE;
            }
        });
        // No toast at all means no error was reported along the way.
        assertNull(ShadowToast.getTextOfLatestToast());
        EZPlayer player = ReflectionHelpers.getField(activity, "player");
        // The player set up by the screen must accept a resume of playback.
        assertTrue(player.resumePlayback());
    }

    @Test
    public void noRecordingInThatTimeSaysSo() throws Exception {
        SingleMonitorBean video = alarmVideo(5);
        EZOpenSDK.setDeviceRecordFiles(video.getDeviceId(), Integer.parseInt(video.getChannelNum()),
                Collections.<EZDeviceRecordFile>emptyList());
        HistroyPlayActivity activity = Robolectric.buildActivity(HistroyPlayActivity.class,
                new Intent().putExtra("video_info", video)).setup().get();
        // With no recordings registered for the channel, the screen must say no history video
        // exists and create no player.
        awaitToast("历史回放视频不存在");
        assertNull(ReflectionHelpers.getField(activity, "player"));
    }

    @Test
    public void leavingDuringTheSearchStartsNoPlayer() throws Exception {
        SingleMonitorBean video = alarmVideo(1);
        EZOpenSDK.setDeviceRecordFiles(video.getDeviceId(), Integer.parseInt(video.getChannelNum()),
                Collections.singletonList(new EZDeviceRecordFile(at(video.getStarttime(), -600), at(video.getEndtime(), 600))));
        List<Runnable> searches = new ArrayList<>();
        // Search tasks are collected instead of run, so the screen can be destroyed first and the
        // search finished afterwards.
        ShadowPausedAsyncTask.overrideExecutor(searches::add);
        ActivityController<HistroyPlayActivity> screen = Robolectric.buildActivity(HistroyPlayActivity.class,
                new Intent().putExtra("video_info", video)).setup().destroy();
        // Runs the single queued search after destroy; idling the looper then delivers its result
        // to the destroyed activity, which must not create a player.
        searches.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ReflectionHelpers.getField(screen.get(), "player"));
    }

    @Test
    public void aTimeWithoutSecondsSearchesNothing() throws Exception {
        SingleMonitorBean video = alarmVideo(1);
        // Cutting the time to 16 characters leaves yyyy-MM-dd HH:mm with no seconds, and the
        // screen must then set up no player.
        ReflectionHelpers.setField(video, "starttime", video.getStarttime().substring(0, 16));
        HistroyPlayActivity activity = Robolectric.buildActivity(HistroyPlayActivity.class,
                new Intent().putExtra("video_info", video)).setup().get();
        assertNull(ReflectionHelpers.getField(activity, "player"));
    }

    /** The video of an alarm as the warning detail gets it, with the time around the alarm. */
    private static SingleMonitorBean alarmVideo(int alarmId) throws Exception {
        UserInfo user = logIn("13800138001");
        // The token comes from the login, and the video object sits under obj.video in the reply.
        String reply = serverGet("appProject/getDetailAlarmInfo.do?alarmId=" + alarmId + "&token=" + user.getToken());
        SingleMonitorBean video = new Gson().fromJson(new JsonParser().parse(reply).getAsJsonObject()
                .getAsJsonObject("obj").get("video"), SingleMonitorBean.class);
        // 19 characters is the yyyy-MM-dd HH:mm:ss form that at parses, which the other tests rely
        // on.
        assertEquals(19, video.getStarttime().length());
        return video;
    }

    /**
     * Parses a time in that pattern in the default time zone and shifts it by the given seconds,
     * negative for earlier; 12:00:00 with -600 gives 11:50:00.
     */
    private static Calendar at(String time, int seconds) throws Exception {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        calendar.add(Calendar.SECOND, seconds);
        return calendar;
    }
}
