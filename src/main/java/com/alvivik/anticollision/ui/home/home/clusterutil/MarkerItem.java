/*
 * Wraps a sensor or video monitor bean and its map position as a clusterable marker, picking an
 * icon and a priority from the bean's type and, for sensors, from its status string.
 * getBitmapDescriptor sets the sort field as a side effect, and compareTo reads that field, so
 * each item's icon must be requested before the items are sorted. generateSort computes the same
 * priority from a bean alone.
 */
package com.alvivik.anticollision.ui.home.home.clusterutil;

import android.support.annotation.NonNull;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.home.bean.SensorInfo;
import com.alvivik.anticollision.ui.home.home.clusterutil.clustering.ClusterItem;

public class MarkerItem implements ClusterItem, Comparable<MarkerItem> {
    private MarkerStatusBean markerStatusBean;
    private LatLng mPosition;

    /**
     * A PrioritySort value. It stays 0 (SORT_COLLISION) until getBitmapDescriptor has run.
     */
    private int sort;

    public MarkerItem(MarkerStatusBean markerStatusBean, LatLng latLng) {
        this.markerStatusBean = markerStatusBean;
        this.mPosition = latLng;
    }

    public MarkerStatusBean getMarkerStatusBean() {
        return markerStatusBean;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {


        // These defaults cover beans of neither type and sensor statuses other than "1" to "4",
        // which keep SORT_ONLINE and the home_icon03 icon.
        sort = PrioritySort.SORT_ONLINE;

        int markerResource = R.drawable.home_icon03;
        if (markerStatusBean instanceof SingleMonitorBean) {
            markerResource = R.drawable.home_icon04;
            sort = PrioritySort.SORT_VIDEO;

        } else if (markerStatusBean instanceof SensorInfo) {

            // A null status makes this String switch throw NullPointerException. Example: status
            // "3" gives SORT_LOW and home_icon02.
            switch (((SensorInfo) markerStatusBean).getStatus()) {
                case "1":
                    sort = PrioritySort.SORT_ONLINE;
                    break;
                case "2":
                    sort = PrioritySort.SORT_COLLISION;
                    markerResource = R.drawable.home_icon01;
                    break;
                case "3":
                    sort = PrioritySort.SORT_LOW;
                    markerResource = R.drawable.home_icon02;
                    break;
                case "4":
                    sort = PrioritySort.SORT_OFFLINE;
                    markerResource = R.drawable.home_icon00;
                    break;
            }

        }
        return BitmapDescriptorFactory.fromResource(markerResource);
    }

    public int getSort() {
        return sort;
    }

    /**
     * Uses the same mapping as getBitmapDescriptor but without the icon, so the two switches must
     * be kept in step.
     */
    public static int generateSort(MarkerStatusBean bean) {

        int sort = PrioritySort.SORT_ONLINE;

        if (bean instanceof SingleMonitorBean) {

            sort = PrioritySort.SORT_VIDEO;

        } else if (bean instanceof SensorInfo) {

            switch (((SensorInfo) bean).getStatus()) {

                case "1":
                    sort = PrioritySort.SORT_ONLINE;
                    break;
                case "2":
                    sort = PrioritySort.SORT_COLLISION;
                    break;
                case "3":
                    sort = PrioritySort.SORT_LOW;
                    break;
                case "4":
                    sort = PrioritySort.SORT_OFFLINE;
                    break;
            }

        }

        return sort;
    }


    /**
     * The comparison is reversed so that larger sort values come first: in an ascending sort, a
     * video item (4) is placed ahead of a collision item (0).
     */
    @Override
    public int compareTo(@NonNull MarkerItem markerItem) {
        if (sort < markerItem.sort) {
            return 1;
        } else if (sort > markerItem.sort) {
            return -1;
        } else {
            return 0;
        }
    }


    /**
     * Priorities for marker status, from collision at 0 through online at 3 to video at 4.
     */
    public static class PrioritySort {

        public final static int SORT_COLLISION = 0;
        public final static int SORT_LOW = 1;
        public final static int SORT_OFFLINE = 2;
        public final static int SORT_ONLINE = 3;
        public final static int SORT_VIDEO = 4;

    }
}
