/*
 * Turns a list of map items into screen-distance clusters and keeps one Baidu map marker per
 * cluster. Callers change the items with clearItems or addItems and then call cluster(). Once
 * registered as a listener, the manager also regroups when a map move ends at a new zoom.
 * Grouping, marker bookkeeping and click routing share the markers map, which cluster() empties
 * and refills, so clicks are routed only for markers from the latest grouping.
 */
package com.alvivik.anticollision.ui.home.home.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Groups the items that lie near each other on screen at the map's zoom and shows one marker per
 * group: the item's own icon for a single item, a circle with the count for a cluster. Set it as the
 * map's status-change and marker-click listener so a zoom change regroups and a marker click reaches
 * the cluster or item listener.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    /** Items closer than this on screen (dp) join one cluster. */
    private static final int CLUSTER_DISTANCE_DP = 50;
    /**
     * Side of the square count icon in dp; at density 2.0 it becomes an 80 px bitmap.
     */
    private static final int CLUSTER_ICON_DP = 40;

    private final BaiduMap mBaiduMap;
    /**
     * Read once from the context and used to turn both dp constants into pixels.
     */
    private final float density;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, Cluster<T>> markers = new HashMap<>();
    /**
     * Starts as NaN, which is unequal to every zoom, so the first finished map move always groups.
     */
    private float clusteredZoom = Float.NaN;

    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public ClusterManager(Context context, BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        this.onClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        this.onClusterItemClickListener = listener;
    }

    /**
     * Clearing or adding items leaves the current markers on the map until cluster() runs again.
     */
    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    /**
     * Removes the old markers, then takes each item not yet grouped and groups with it every other
     * item within CLUSTER_DISTANCE_DP on screen.
     */
    public void cluster() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();

        // Screen points come from the map's projection at the moment of the call, so the groups
        // match the current view.
        Projection projection = mBaiduMap.getProjection();
        float radius = CLUSTER_DISTANCE_DP * density;
        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            // Grouping is greedy: each group is measured from its first remaining item, not from a
            // mean, so the result follows list order. With items at 0, 40 and 80 dp on a line, the
            // first group takes 0 and 40, and the 80 dp item stands alone even though it is only
            // 40 dp from its neighbour.
            T first = left.remove(0);
            Point center = projection.toScreenLocation(first.getPosition());
            List<T> group = new ArrayList<>();
            group.add(first);
            Iterator<T> iterator = left.iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                Point point = projection.toScreenLocation(item.getPosition());
                if (Math.hypot(point.x - center.x, point.y - center.y) <= radius) {
                    group.add(item);
                    // Taking the item out of left stops it from joining a later group, and the
                    // outer loop ends once every item is placed.
                    iterator.remove();
                }
            }

            StaticCluster<T> cluster = new StaticCluster<>(group);
            // A lone item keeps its own icon, while larger groups get a freshly drawn count
            // circle.
            BitmapDescriptor icon = group.size() == 1 ? first.getBitmapDescriptor() : clusterIcon(group.size());
            // The marker sits at the group's mean position, which can differ from first's
            // position.
            Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(cluster.getPosition()).icon(icon));
            markers.put(marker, cluster);
        }
        clusteredZoom = mBaiduMap.getMapStatus().zoom;
    }

    private BitmapDescriptor clusterIcon(int size) {
        int px = (int) (CLUSTER_ICON_DP * density);
        Bitmap bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff3484ff);
        canvas.drawCircle(px / 2f, px / 2f, px / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative and descent positive, so subtracting half their sum puts the digits'
        // middle at the circle's center. With ascent -13 and descent 4, the baseline lands 4.5 px
        // below center.
        canvas.drawText(String.valueOf(size), px / 2f, px / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    /** Screen distances between items change only with the zoom, so only a new zoom regroups. */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Any change in the float zoom, however small, triggers a regroup.
        if (status.zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = markers.get(marker);
        // A marker not placed by the latest cluster() call returns false without calling either
        // listener.
        if (cluster == null) {
            return false;
        }
        // A one-item cluster goes to the item listener with its only item. Each path returns false
        // when its listener is unset.
        if (cluster.getSize() == 1) {
            return onClusterItemClickListener != null && onClusterItemClickListener.onClusterItemClick(cluster.getItems().iterator().next());
        }
        return onClusterClickListener != null && onClusterClickListener.onClusterClick(cluster);
    }

    /**
     * onMarkerClick returns the listener's result unchanged.
     */
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /** A fixed group of items, placed at their mean position. */
    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {

        private final List<T> items;
        private final LatLng position;

        /**
         * Averages latitude and longitude separately: items at (30, 120) and (32, 122) give (31,
         * 121). Groups from cluster() always hold at least one item, so the division never sees
         * zero.
         */
        StaticCluster(List<T> items) {
            // Keeps the given list itself, and getItems returns that same list.
            this.items = items;
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            this.position = new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
