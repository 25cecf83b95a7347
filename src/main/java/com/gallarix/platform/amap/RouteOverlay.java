/*
 * Base class for route layers on an AMap. It records the station markers and polylines added
 * through its helpers, so it can remove them all, toggle node-icon visibility and zoom the camera
 * to the route bounds. Subclasses set mAMap, startPoint and endPoint, then call
 * addStartAndEndMarker, addStationMarker and addPolyLine. The default bounds cover only the start
 * and end and can be overridden.
 */
package com.gallarix.platform.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.gallarix.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类：起终点、转向点和线路的添加、移除与缩放
 */
public class RouteOverlay {
    /**
     * Every marker and line added through the helpers is recorded here, so removeFromMap and
     * setNodeIconVisibility can reach them.
     */
    private List<Marker> stationMarkers = new ArrayList<Marker>();
    private List<Polyline> allPolyLines = new ArrayList<Polyline>();
    protected Marker startMarker;
    protected Marker endMarker;
    protected Poi startPoint;
    protected Poi endPoint;
    protected AMap mAMap;
    protected boolean nodeIconVisible = true;

    public RouteOverlay(Context context) {
    }

    /**
     * 去掉图上的所有覆盖物
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        // Clearing the lists means a second removal does not touch the removed objects, and a
        // later add starts from empty.
        stationMarkers.clear();
        allPolyLines.clear();
    }

    protected void addStartAndEndMarker() {
        // Needs mAMap, startPoint and endPoint to be set first; the two markers use fixed icons
        // and titles.
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint.getCoordinate())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_origin)).title("起点"));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint.getCoordinate())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dest)).title("终点"));
    }

    /**
     * 移动镜头到当前的视角
     */
    public void zoomToSpan() {
        // Does nothing until a start point and a map are set.
        if (startPoint != null && mAMap != null) {
            try {
                // Fits the bounds with 100 px of padding. Any exception from the camera update is
                // printed and ignored.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(), 100));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    protected LatLngBounds getLatLngBounds() {
        return LatLngBounds.builder().include(startPoint.getCoordinate()).include(endPoint.getCoordinate()).build();
    }

    /**
     * 路段节点图标控制显示接口
     */
    public void setNodeIconVisibility(boolean visible) {
        // The flag is stored, so markers added later by subclasses can read it at creation time.
        nodeIconVisible = visible;
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    protected void addStationMarker(MarkerOptions options) {
        // Null options and null returned markers are both skipped, so the list holds only real
        // markers.
        if (options == null) {
            return;
        }
        Marker marker = mAMap.addMarker(options);
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options == null) {
            return;
        }
        Polyline polyline = mAMap.addPolyline(options);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    /**
     * The drive icon, color and 18 px width are the defaults that subclasses draw with.
     */
    protected BitmapDescriptor getDriveBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car);
    }

    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }

    public float getRouteWidth() {
        return 18f;
    }
}
