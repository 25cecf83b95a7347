// Robolectric stand-in for AMap's DistanceSearch (search 7.9.0), whose server is out of reach: each origin's
// distance to the destination is the straight line, its time at StraightRoads.SPEED, answered with code 1000;
// a missing point is answered with 1901 (invalid parameter).
package com.gallarix.stubs.amap;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(DistanceSearch.class)
public class ShadowDistanceSearch {
    private DistanceSearch.OnDistanceSearchListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setDistanceSearchListener(DistanceSearch.OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The query's type is not read, so every distance is the straight line, even when a real query
     * asks for driving distance.
     */
    @Implementation
    protected void calculateRouteDistanceAsyn(DistanceSearch.DistanceQuery query) {
        LatLonPoint dest = query.getDestination();
        List<LatLonPoint> origins = query.getOrigins();
        DistanceResult result = null;
        if (dest != null && origins != null && !origins.contains(null)) {
            List<DistanceItem> items = new ArrayList<>();
            for (int i = 0; i < origins.size(); i++) {
                DistanceItem item = new DistanceItem();
                float d = StraightRoads.distance(origins.get(i), dest);
                item.setOriginId(i + 1);
                item.setDestId(1);
                item.setDistance(d);
                item.setDuration(d / StraightRoads.SPEED);
                items.add(item);
            }
            result = new DistanceResult();
            result.setDistanceQuery(query);
            result.setDistanceResults(items);
        }
        final DistanceResult answer = result;
        StraightRoads.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistanceSearched(answer, answer != null ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                }
            }
        });
    }
}
