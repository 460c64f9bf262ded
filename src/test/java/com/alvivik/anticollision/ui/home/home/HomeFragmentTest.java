/*
 * Tests the map home screen as one user sees it. start logs in, builds HomeFragmentActivity and
 * waits until the five counters show the whole project. awaitCounts joins the counter texts with
 * single spaces in the order online, offline, collision, low battery, video, and polls until they
 * match the expected string. The tests cover the project, work-area and railway filters, marker
 * clustering and info windows on the Baidu map, the scheduler's refresh, position upload once
 * location is granted, and an empty project list. Server state changed by a test is put back in a
 * finally block, because the server object is shared across tests.
 */
package com.alvivik.anticollision.ui.home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.helper.schedule.ScheduleHelper;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The map tab as user 13800138001 (project 1: work areas 1 and 2, railways 1 to 3) sees it. Project 1
 * has 11 sensors (6 online, 1 offline, 2 collisions, 2 low battery) and 4 videos.
 */
public class HomeFragmentTest extends JobTestBase {

    /**
     * The same counts as in the class comment, in awaitCounts order.
     */
    private static final String PROJECT_COUNTS = "6 1 2 2 4";

    @Test
    public void projectsWorkAreasAndRailwaysFilterTheSensors() throws Exception {
        HomeFragmentActivity activity = start();
        View project = activity.findViewById(R.id.popupview_project);
        View workArea = activity.findViewById(R.id.popupview_work_area);
        View railway = activity.findViewById(R.id.popupview_rail_way);
        assertEquals(server.state().project(1).name, shown(project));

        // Tapping the railway picker before a work area is chosen shows a toast instead of a list.
        tapAnchor(railway);
        assertEquals("请先选择工区", ShadowToast.getTextOfLatestToast());

        // Choosing the first work area narrows the counts to 3 1 2 1 2, and choosing railway 1
        // narrows them further to 1 1 1 0 1.
        pick(workArea, 0);
        awaitCounts(activity, "3 1 2 1 2");
        pick(railway, 1);
        assertEquals("下行线", shown(railway));
        awaitCounts(activity, "1 1 1 0 1");

        // The first entry in the project popup is the whole-project choice. Picking it restores
        // the project counts and resets both lower pickers to their hints.
        tapAnchor(project);
        View all = shownPopup().getContentView().findViewById(R.id.text_item);
        assertTrue(all.isShown());
        click(all);
        awaitCounts(activity, PROJECT_COUNTS);
        assertEquals(activity.getString(R.string.hint_work_area), shown(workArea));
        assertEquals(activity.getString(R.string.hint_railway), shown(railway));
    }

    @Test
    public void sensorsAndVideosAreClusteredAndAMarkerShowsItsInfo() throws Exception {
        HomeFragmentActivity activity = start();
        MapView mapView = activity.findViewById(R.id.bmap_view);
        BaiduMap map = mapView.getMap();
        // At zoom 9 the whole project is one cluster; tapping it steps in one level.
        assertEquals(9f, map.getMapStatus().zoom, 0f);
        assertEquals(1, markers(map).size());
        tap(mapView, markers(map).get(0).getPosition());
        assertEquals(10f, map.getMapStatus().zoom, 0f);

        // The user zooms in: only the camera at sensor K12+300 still shares a marker with it.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build()));
        assertEquals(14, markers(map).size());

        // A tap on a sensor opens its info window. The next tap, on another marker, replaces the
        // window's content.
        tap(mapView, new LatLng(39.0462, 115.9495));
        assertEquals("K12+100", ((TextView) mapView.findViewById(R.id.tv_pile_num)).getText().toString());
        assertEquals("FZ-300A", ((TextView) mapView.findViewById(R.id.tv_model)).getText().toString());
        tap(mapView, new LatLng(39.0512, 115.9536));
        assertEquals("单兵-张伟", ((TextView) mapView.findViewById(R.id.tv_pile_num)).getText().toString());
        assertEquals("D20240003", ((TextView) mapView.findViewById(R.id.tv_model)).getText().toString());

        // The scheduler's refresh shows the new counts and leaves the map and its info window as they are.
        server.state().sensor(1).status = "1";
        try {
            // Running the main looper for one PERIOD lets the scheduled refresh fire once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScheduleHelper.PERIOD));
            awaitCounts(activity, "7 1 1 2 4");
        } finally {
            // The status is restored even if the wait fails, so other tests see the original
            // counts.
            server.state().sensor(1).status = "2";
        }
        // The refresh must leave the zoom and the open info window alone.
        assertEquals(17f, map.getMapStatus().zoom, 0f);
        assertEquals("单兵-张伟", ((TextView) mapView.findViewById(R.id.tv_pile_num)).getText().toString());

        // A tap on empty map closes the info window, so its views are gone.
        tap(mapView, new LatLng(39.0400, 115.9400));
        assertNull(mapView.findViewById(R.id.tv_pile_num));
    }

    @Test
    public void positionIsUploadedOnceLocationIsAllowed() throws Exception {
        // The GPS provider and its last fix are set up before the screen starts, so the fix is
        // there as soon as location is allowed.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(39.0600, 115.9700));
        logIn("13800138001");
        ActivityController<HomeFragmentActivity> controller = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
        final State.User me = server.state().user("13800138001");
        // Before permission is granted, the stored position is still the user's seeded latitude.
        assertEquals(39.0512, me.bdlat, 0);

        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One result per requested permission, all granted, matching the request's array length.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Granting makes the last known fix get uploaded to the user's record.
        await(() -> me.bdlat == 39.0600 && me.bdlng == 115.9700);

        // A move of 55 m is uploaded; leaving the app stops the location.
        shadowOf(manager).simulateLocation(location(39.0605, 115.9700));
        await(() -> me.bdlat == 39.0605);
        controller.pause().stop();
        // After pause and stop, no GPS location request is left.
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void anEmptyProjectListLoadsTheSensorsOnce() throws Exception {
        // Removing project 1 leaves this user with an empty project list. The finally block puts
        // it back at index 0, restoring the original order.
        State.Project project = server.state().project(1);
        server.state().projects.remove(project);
        try {
            BaiduMap map = ((MapView) start().findViewById(R.id.bmap_view)).getMap();
            // The user zooms in; no project and sensor loads go on that would move the map back.
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build()));
            // Ten rounds of a 50 ms sleep plus a looper idle give background loads time to post
            // back. A zoom still at 17 shows none of them moved the map.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(17f, map.getMapStatus().zoom, 0f);
        } finally {
            server.state().projects.add(0, project);
        }
    }

    private static HomeFragmentActivity start() throws Exception {
        logIn("13800138001");
        HomeFragmentActivity activity = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        awaitCounts(activity, PROJECT_COUNTS);
        return activity;
    }

    private static void awaitCounts(final Activity activity, final String counts) throws Exception {
        await(() -> counts.equals(text(activity, R.id.tv_separate_online) + " " + text(activity, R.id.tv_separate_outline)
                + " " + text(activity, R.id.tv_current_collision) + " " + text(activity, R.id.tv_low_battery)
                + " " + text(activity, R.id.tv_video)));
    }

    private static String shown(View popupLayout) {
        return ((TextView) popupLayout.findViewById(R.id.txt_item)).getText().toString();
    }

    private static List<Marker> markers(BaiduMap map) {
        // These bounds cover every latitude from -85 to 85 and every longitude, so all markers are
        // returned.
        return map.getMarkersInBounds(new LatLngBounds.Builder().include(new LatLng(-85, -180)).include(new LatLng(85, 180)).build());
    }

    /** A tap just above the position, on the icon whose bottom centre sits there. */
    private static void tap(MapView mapView, LatLng position) {
        Point point = mapView.getMap().getProjection().toScreenLocation(position);
        long time = SystemClock.uptimeMillis();
        // DOWN and UP at one point, 50 ms apart, make a short tap rather than a drag.
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y - 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x, point.y - 5, 0));
    }

    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
