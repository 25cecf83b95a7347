// Robolectric stand-in for AMap's RouteSearch (search 7.9.0), whose route server is out of reach: a drive or truck
// route is the straight path from the start through the points passed by to the end, one step per leg, with
// distances from the coordinates and times at StraightRoads.SPEED, answered with code 1000 to the listener set at
// answer time. A missing point is answered with 1901 (invalid parameter).
package com.gallarix.stubs.amap;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.TruckStep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(RouteSearch.class)
public class ShadowRouteSearch {
    private RouteSearch.OnRouteSearchListener listener;
    private RouteSearch.OnTruckRouteSearchListener truckListener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setRouteSearchListener(RouteSearch.OnRouteSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void setOnTruckRouteSearchListener(RouteSearch.OnTruckRouteSearchListener listener) {
        this.truckListener = listener;
    }

    /**
     * Unlike AMap, which asks its server for a route along real roads, this stub draws straight
     * legs between the points, drops legs of zero length, leaves every step without traffic data
     * (an empty TMC list) and gives each step the action 直行. It answers only 1000, or 1901 when a
     * point is null, never the network or server codes the real service can return.
     */
    @Implementation
    protected void calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery query) {
        RouteSearch.FromAndTo fromAndTo = query.getFromAndTo();
        List<LatLonPoint> points = StraightRoads.through(fromAndTo.getFrom(), query.getPassedByPoints(), fromAndTo.getTo());
        DriveRouteResult result = null;
        if (points != null) {
            result = new DriveRouteResult();
            result.setStartPos(fromAndTo.getFrom());
            result.setTargetPos(fromAndTo.getTo());
            result.setDriveQuery(query);
            DrivePath path = new DrivePath();
            List<DriveStep> steps = new ArrayList<>();
            float distance = 0;
            for (LatLonPoint[] leg : StraightRoads.legs(points)) {
                DriveStep step = new DriveStep();
                float d = StraightRoads.distance(leg[0], leg[1]);
                step.setPolyline(Arrays.asList(leg));
                step.setDistance(d);
                step.setDuration(d / StraightRoads.SPEED);
                step.setAction("直行");
                step.setInstruction("直行" + Math.round(d) + "米");
                step.setRoad("");
                step.setTMCs(new ArrayList<TMC>());
                steps.add(step);
                distance += d;
            }
            path.setSteps(steps);
            path.setPolyline(points);
            path.setDistance(distance);
            path.setDuration(Math.round(distance / StraightRoads.SPEED));
            result.setPaths(Collections.singletonList(path));
        }
        final DriveRouteResult answer = result;
        StraightRoads.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(answer, answer != null ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                }
            }
        });
    }

    /**
     * As with drive routes, the truck route comes from straight legs rather than AMap's road
     * network. The truck's size and weight in the query play no part in the result.
     */
    @Implementation
    protected void calculateTruckRouteAsyn(RouteSearch.TruckRouteQuery query) {
        RouteSearch.FromAndTo fromAndTo = query.getFromAndTo();
        List<LatLonPoint> points = StraightRoads.through(fromAndTo.getFrom(), query.getPassedByPoints(), fromAndTo.getTo());
        TruckRouteRestult result = null;
        if (points != null) {
            result = new TruckRouteRestult();
            result.setStartPos(fromAndTo.getFrom());
            result.setTargetPos(fromAndTo.getTo());
            result.setTruckQuery(query);
            TruckPath path = new TruckPath();
            List<TruckStep> steps = new ArrayList<>();
            float distance = 0;
            for (LatLonPoint[] leg : StraightRoads.legs(points)) {
                TruckStep step = new TruckStep();
                float d = StraightRoads.distance(leg[0], leg[1]);
                step.setPolyline(Arrays.asList(leg));
                step.setDistance(d);
                step.setDuration(d / StraightRoads.SPEED);
                step.setAction("直行");
                step.setInstruction("直行" + Math.round(d) + "米");
                step.setRoad("");
                step.setTMCs(new ArrayList<TMC>());
                steps.add(step);
                distance += d;
            }
            path.setSteps(steps);
            path.setDistance(distance);
            path.setDuration(Math.round(distance / StraightRoads.SPEED));
            result.setPaths(Collections.singletonList(path));
        }
        final TruckRouteRestult answer = result;
        StraightRoads.post(new Runnable() {
            @Override
            public void run() {
                if (truckListener != null) {
                    truckListener.onTruckRouteSearched(answer, answer != null ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                }
            }
        });
    }
}
