/*
 * Measures the distance between two map points with the Baidu map distance utility and decides
 * whether that movement is large enough to upload, using a fixed threshold of 3 metres.
 */
package com.alvivik.anticollision.ui.home.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class LocationUtil {
    //每次上传坐标时，获取坐标发生改变
    public static final int INTERVAL_AREA = 3;


    /**
     * 计算两点之间的距离
     *
     * @param previousPoint
     * @param currentPoint
     * @return
     */
    public static double calculateLineDistance(LatLng previousPoint, LatLng currentPoint) {
        // A missing point gives a distance of 0, which isNeedUploadPoint rejects, so a fix without
        // a previous point never causes an upload by itself.
        if (previousPoint == null || currentPoint == null)
            return 0;
        return DistanceUtil.getDistance(previousPoint, currentPoint);
    }

    //判断距离是否需要上传
    public static boolean isNeedUploadPoint(double distance){
        // The comparison is strict: a distance of exactly 3 returns false, while 3.01 returns
        // true.
        if(distance > INTERVAL_AREA) {//如果两点间的距离大于3m，则上传经纬度
            return true;
        }
        return false;
    }
}
