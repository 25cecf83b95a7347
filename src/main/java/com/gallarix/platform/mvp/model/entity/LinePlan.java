/*
 * Holds a route's origin, destination and optional waypoints as AMap Poi objects. It converts them
 * into LatLonPoint values, the coordinate type the AMap search services take.
 */
package com.gallarix.platform.mvp.model.entity;

import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/*
 *  @描述：  路线规划  
 * 
 */
public class LinePlan {
    private Poi origin;
    private Poi dest;
    
    private List<Poi> wayPoint;

    public LinePlan(Poi origin, Poi dest) {
        // This form leaves wayPoint null, so getWayLatLonPoint throws on such a plan until
        // setWayPoint supplies a list.
        this(origin, dest , null);
    }

    public LinePlan(Poi origin, Poi dest, List<Poi> wayPoint) {
        this.origin = origin;
        this.dest = dest;
        this.wayPoint = wayPoint;
    }

    public Poi getOrigin() {
        return origin;
    }

    public LatLonPoint getOriginPoint(){
        // Copies latitude and longitude from the Poi coordinate into a new point on each call. A
        // null origin or null coordinate throws NullPointerException.
        return new LatLonPoint(origin.getCoordinate().latitude, origin.getCoordinate().longitude);
    }

    public LatLonPoint getDestPoint(){
        return new LatLonPoint(dest.getCoordinate().latitude, dest.getCoordinate().longitude);
    }

    public void setOrigin(Poi origin) {
        this.origin = origin;
    }

    public Poi getDest() {
        return dest;
    }

    public void setDest(Poi dest) {
        this.dest = dest;
    }

    public List<Poi> getWayPoint() {
        return wayPoint;
    }

    public List<LatLonPoint> getWayLatLonPoint() {
        List<LatLonPoint> res = new ArrayList<>();
        // Keeps waypoint order. An empty list gives an empty result, and a null list throws
        // NullPointerException when the loop starts.
        for(Poi poi : wayPoint){
            res.add(new LatLonPoint(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
        }
        return res;
    }

    public void setWayPoint(List<Poi> wayPoint) {
        this.wayPoint = wayPoint;
    }
}
