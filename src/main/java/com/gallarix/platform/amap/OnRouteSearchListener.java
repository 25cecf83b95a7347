/*
 * Gives empty default bodies for the ride, walk and bus callbacks of
 * RouteSearch.OnRouteSearchListener, so an implementer only has to override the remaining
 * callbacks.
 */
package com.gallarix.platform.amap;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

public interface OnRouteSearchListener extends RouteSearch.OnRouteSearchListener{

    @Override
    default void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    default void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    default void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }
}
