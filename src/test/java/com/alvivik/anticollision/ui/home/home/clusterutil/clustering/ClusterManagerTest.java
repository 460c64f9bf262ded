/*
 * Exercises ClusterManager on a real MapView laid out at 1000 by 1600. The manager is wired as
 * both the map's status-change listener and its marker-click listener, with two listeners that
 * record the last clicked cluster or item. setUp zooms to 17 before adding the three items and
 * clustering, so A and B merge while C stays alone. The tests then check the markers, regrouping
 * when the zoom changes, and which listener a tap on the map reaches.
 */
package com.alvivik.anticollision.ui.home.home.clusterutil.clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvivik.anticollision.ui.home.home.bean.SensorInfo;
import com.alvivik.anticollision.ui.home.home.clusterutil.MarkerItem;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The map is wired as HomeFragment wires it; A and B lie 14 m apart, C about 400 m from them. */
@RunWith(RobolectricTestRunner.class)
public class ClusterManagerTest {

    private MapView mapView;
    private BaiduMap map;
    private ClusterManager<MarkerItem> manager;
    private final MarkerItem a = item("K1", 39.0500, 115.9500);
    private final MarkerItem b = item("K2", 39.0501, 115.9501);
    private final MarkerItem c = item("K3", 39.0520, 115.9540);
    private Cluster<MarkerItem> clickedCluster;
    private MarkerItem clickedItem;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        mapView = new MapView(context);
        // The map is measured and laid out so that screen points from its projection fall inside
        // the view.
        mapView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 1000, 1600);
        map = mapView.getMap();
        manager = new ClusterManager<>(context, map);
        // Because the manager listens to status changes, zoomTo alone regroups the markers;
        // zoomChangeRegroups makes no call to cluster().
        map.setOnMapStatusChangeListener(manager);
        map.setOnMarkerClickListener(manager);
        manager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MarkerItem>() {
            @Override
            public boolean onClusterClick(Cluster<MarkerItem> cluster) {
                clickedCluster = cluster;
                // Returning true reports the click as handled.
                return true;
            }
        });
        manager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MarkerItem>() {
            @Override
            public boolean onClusterItemClick(MarkerItem item) {
                clickedItem = item;
                return true;
            }
        });
        // Zooming first means the first cluster() already groups at zoom 17.
        zoomTo(17);
        manager.addItems(Arrays.asList(a, b, c));
        manager.cluster();
    }

    @Test
    public void nearItemsBecomeOneClusterFarOnesStaySingle() {
        List<Marker> markers = markers();
        assertEquals(2, markers.size());
        Marker single = markerAt(c.getPosition());
        // A lone item's marker uses the item's own icon.
        assertTrue(single.getIcon().getBitmap().sameAs(c.getBitmapDescriptor().getBitmap()));

        // The cluster marker sits midway between A and B: (39.0500 + 39.0501) / 2 = 39.05005, and
        // likewise 115.95005 for longitude.
        Marker cluster = markerAt(new LatLng(39.05005, 115.95005));
        assertTrue(manager.onMarkerClick(cluster));
        assertEquals(2, clickedCluster.getSize());
        assertTrue(clickedCluster.getItems().containsAll(Arrays.asList(a, b)));

        // Clearing the items and clustering again leaves no markers.
        manager.clearItems();
        manager.cluster();
        assertEquals(0, markers().size());
    }

    @Test
    public void zoomChangeRegroups() {
        zoomTo(20);
        // At zoom 20 the 14 m gap separates A and B, giving 3 markers. At zoom 10 C joins them
        // too, giving 1.
        assertEquals(3, markers().size());
        zoomTo(10);
        assertEquals(1, markers().size());
    }

    @Test
    public void tapOnAMarkerReachesTheRightListener() {
        tap(c.getPosition());
        assertSame(c, clickedItem);
        assertNull(clickedCluster);

        tap(markerAt(new LatLng(39.05005, 115.95005)).getPosition());
        assertEquals(2, clickedCluster.getSize());
        // clickedItem is still C from the first tap, so the cluster tap did not reach the item
        // listener.
        assertSame(c, clickedItem);
    }

    private static MarkerItem item(String zh, double lat, double lng) {
        // Only the pile number and status are set on the sensor.
        SensorInfo sensor = new Gson().fromJson("{\"zh\":\"" + zh + "\",\"status\":\"1\"}", SensorInfo.class);
        return new MarkerItem(sensor, new LatLng(lat, lng));
    }

    private void zoomTo(float zoom) {
        // The fixed target keeps all three items near the screen centre at every zoom.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.051, 115.952)).zoom(zoom).build()));
    }

    private List<Marker> markers() {
        return map.getMarkersInBounds(new LatLngBounds.Builder().include(new LatLng(-85, -180)).include(new LatLng(85, 180)).build());
    }

    /**
     * A 1e-9 degree tolerance absorbs floating-point error in computed marker positions.
     */
    private Marker markerAt(LatLng position) {
        for (Marker marker : markers()) {
            if (Math.abs(marker.getPosition().latitude - position.latitude) < 1e-9
                    && Math.abs(marker.getPosition().longitude - position.longitude) < 1e-9) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + position);
    }

    /** A tap just above the position, on the icon whose bottom centre sits there. */
    private void tap(LatLng position) {
        Point point = map.getProjection().toScreenLocation(position);
        long time = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y - 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x, point.y - 5, 0));
    }
}
