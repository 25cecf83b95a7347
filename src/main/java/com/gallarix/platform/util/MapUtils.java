/*
 * A single wrapper around AMapUtils' line distance between two LatLng points, returned as a float.
 */
package com.gallarix.platform.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class MapUtils {

    /**
     * Straight-line distance in metres.
     */
    public static float distance(LatLng start, LatLng end) {
        return AMapUtils.calculateLineDistance(start, end);
    }
}
