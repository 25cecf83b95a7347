/*
 * Draws one truck path. A single polyline runs from the start through every step's points to the
 * end, with one color per vertex. A station marker is placed at each step's first point, plus
 * start and end markers. When colorful lines are on, steps with traffic segments color their
 * vertices by traffic status; all other vertices use the drive color. The zoom bounds cover the
 * start, end and through-points.
 */
package com.gallarix.platform.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckStep;
import com.gallarix.platform.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 货车路线 显示高德地图 （线+点）
 */
public class TruckRouteOverlay extends RouteOverlay {
    private TruckPath truckPath;
    private List<Poi> throughPointList;
    /**
     * When true, which is the default, steps that carry traffic segments are colored by status.
     */
    private boolean isColorfulline = true;

    public TruckRouteOverlay(Context context, AMap amap, TruckPath truckPath, Poi startPoint, Poi endPoint, List<Poi> throughPoint) {
        super(context);
        this.mAMap = amap;
        this.truckPath = truckPath;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.throughPointList = throughPoint;
    }

    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    public void addToMap() {
        // Without a map or a path, nothing is drawn.
        if (mAMap == null || truckPath == null) {
            return;
        }
        PolylineOptions options = new PolylineOptions().width(getRouteWidth()).color(getDriveColor());
        // The colors list runs parallel to the vertices. Each options.add is paired with one
        // colors.add, so colorValues gives vertex i the color at index i.
        List<Integer> colors = new ArrayList<>();
        options.add(startPoint.getCoordinate());
        colors.add(getDriveColor());
        for (TruckStep step : truckPath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            // The marker sits at the step's first point. Its title holds the action and road, its
            // snippet the instruction, and its visibility follows nodeIconVisible at the moment it
            // is added.
            addStationMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(points.get(0)))
                    .title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
                    .snippet(step.getInstruction()).visible(nodeIconVisible)
                    .anchor(0.5f, 0.5f).icon(getDriveBitmapDescriptor()));
            // When traffic segments are used, their points replace the step's own polyline points
            // in the line.
            if (isColorfulline && step.getTMCs() != null && step.getTMCs().size() > 0) {
                // 按路况分段着色
                for (TMC tmc : step.getTMCs()) {
                    for (LatLonPoint point : tmc.getPolyline()) {
                        options.add(AMapUtil.convertToLatLng(point));
                        // Every point in a segment takes that segment's status color.
                        colors.add(getColor(tmc.getStatus()));
                    }
                }
            } else {
                for (LatLonPoint point : points) {
                    options.add(AMapUtil.convertToLatLng(point));
                    colors.add(getDriveColor());
                }
            }
        }
        // The end point closes the line and gets the drive color, matching the start point.
        options.add(endPoint.getCoordinate());
        colors.add(getDriveColor());
        options.colorValues(colors);
        // Start and end markers are added before the line. Both rely on startPoint and endPoint
        // being set.
        addStartAndEndMarker();
        addPolyLine(options);
    }

    /**
     * Four known status strings map to fixed colors. Any other value, or null, gets the drive
     * color; calling equals on the constant handles null.
     */
    private int getColor(String status) {
        if ("畅通".equals(status)) {
            return Color.parseColor("#3FA862");
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return getDriveColor();
    }

    @Override
    protected LatLngBounds getLatLngBounds() {
        // Unlike the base version, the through-points are included, so zoomToSpan frames them as
        // well.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(startPoint.getCoordinate());
        b.include(endPoint.getCoordinate());
        if (throughPointList != null) {
            for (Poi poi : throughPointList) {
                b.include(new LatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
            }
        }
        return b.build();
    }
}
