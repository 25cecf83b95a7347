// Part of the Robolectric stand-ins for AMap's route, distance and geocoding services (their servers are out of
// reach): a road between two points is the straight line, driven at an assumed 60 km/h, and every answer comes
// on the main thread as the SDK posts it.
package com.gallarix.stubs.amap;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

final class StraightRoads {
    /** Metres per second. */
    static final float SPEED = 60 / 3.6f;

    static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()), new LatLng(b.getLatitude(), b.getLongitude()));
    }

    /** from, the points passed by in order, to; null when a point is missing. */
    static List<LatLonPoint> through(LatLonPoint from, List<LatLonPoint> passedBy, LatLonPoint to) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(from);
        if (passedBy != null) {
            points.addAll(passedBy);
        }
        points.add(to);
        return points.contains(null) ? null : points;
    }

    /** The legs of the path between consecutive points, leaving out those of no length. */
    static List<LatLonPoint[]> legs(List<LatLonPoint> points) {
        List<LatLonPoint[]> legs = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            if (distance(points.get(i - 1), points.get(i)) > 0) {
                legs.add(new LatLonPoint[]{points.get(i - 1), points.get(i)});
            }
        }
        return legs;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
