/*
 * Draws a driving route from an AMap `DrivePath` on a map, with start and end markers, a node
 * marker for each step and a numbered marker for each via point. `addToMap` copies every step's
 * points and traffic segments (TMC) into fields. It then builds either a polyline coloured per
 * traffic segment or a single-colour polyline. When road-condition display is off,
 * `initThroughLines` first rewrites each segment's status to one of two delivery labels.
 * `getColor` then passes that label to `Constant.isReceived` to choose between the finished and
 * unfinished line colours. The setters for location, road condition and colouring only change what
 * the next `addToMap` call draws. Static helpers compute spherical distance, interpolate a point
 * between two coordinates and build small text icons.
 */
package com.gallarix.platform.amap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.LogUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车结果图层类<br>
 * 初始化节点Marker <u>不需要</u><br>
 * 起点终点Marker 可以自定义<br>
 */
public class AMapDrivingRouteOverlay extends RouteOverlay {
    /**
     * Route being drawn; while it is null, `addToMap` returns without drawing anything.
     */
    private DrivePath drivePath;
    //结合路况信息后的PolylineOptions对象
    private PolylineOptions mPolylineOptionscolor;
    /**
     * Single-colour polyline, rebuilt on each `addToMap` call: the start coordinate, then every
     * step point in order, then the end coordinate.
     */
    private PolylineOptions mPolylineOptions;

    private List<LatLng> mLatLngsOfPath;
    /**
     * Traffic segments of all steps joined in step order; the indexes that `getMaxThroughIndex`
     * returns and `initThroughLines` recolours refer to this list. It stays null until `addToMap`
     * runs.
     */
    private List<TMC> tmcs;
    /**
     * Read only by `getMaxThroughIndex`, to move the finished part of the route forward to the
     * current position.
     */
    private Location myLocation;

    private List<Poi> throughPointList;
    private List<Marker> throughPointMarkerList = new ArrayList<>();
    /**
     * Remembered so that via-point markers created later by `addThroughPointMarker` start with the
     * last visibility that was set.
     */
    private boolean throughPointMarkerVisible = true;

    private Context mContext;
    private boolean isColorfulline = true;//是否使用颜色渲染线路
    /**
     * 道路线路宽度
     */
    private float mWidth = 25;

    /**
     * True colours the route by traffic status; false colours it by delivery progress through
     * `initThroughLines` and `getColor`.
     */
    private boolean mRoadCondition = true;

    /**
     * Marks every segment as not yet received, then scans the via points from last to first and
     * stops at the first name that `Constant.isReceived` accepts. Segments 0 to that point's index
     * are marked as received. Example: with three via points where only the second is received,
     * i=2 is skipped and i=1 gives, say, index 7 with the driver location.
     */
    private void initThroughLines(){
        if(tmcs != null){
            for(int p = 0; p < tmcs.size(); p++){
                tmcs.get(p).setStatus("GOODS_TO_RECEIVED");
            }
        }
        if(throughPointList != null) {
            for (int i = throughPointList.size() - 1; i >= 0; i--) {
                String throughpointmarkerTitle = throughPointList.get(i).getName();
                //准备收货 已收货
                if (throughpointmarkerTitle != null && Constant.isReceived(throughpointmarkerTitle)) {
                    int maxIndex = this.getMaxThroughIndex(throughPointList.get(i), true);
                    // The clamp below only applies when a later via point exists. Continuing the
                    // example, if the third point's nearest segment is 5, then 7 > 5, so the index
                    // is recomputed without the location (say 4) and segments 0..4 become
                    // received.
                    if (i < throughPointList.size() - 1) {
                        //当前途经点index < 上一个途经点index, 以上一个途经点为基准。
                        if (maxIndex > getMaxThroughIndex(throughPointList.get(i + 1), false)) {
                            maxIndex = getMaxThroughIndex(throughPointList.get(i), false);
                        }
                        for (int j = 0; j <= maxIndex; j++) {
                            tmcs.get(j).setStatus("RECEIVED_GOODS");
                        }
                    }
                    for (int j = 0; j <= maxIndex; j++) {
                        tmcs.get(j).setStatus("RECEIVED_GOODS");
                    }
                    // Only the latest received via point is used, since its range already covers
                    // every earlier point.
                    break;
                }
            }
        }
    }

    //获取最大途经点的序号。 这里有个判断是途经点位置是否在事件发生点之前。
    private int getMaxThroughIndex(Poi poi, boolean ifToDriver){
        // First pass: finds the index of the segment that holds the polyline point nearest in
        // straight-line distance to `poi`. The result stays -1 if `poi` is null or no segment has
        // points. Despite their names, the two float fields track minimum distances. `tmcs` must
        // already be filled by `addToMap`.
        int maxIndex = -1;
        float maxEventDistance = Float.MAX_VALUE;
        float maxRoadDistance = Float.MAX_VALUE;
        if(poi != null){
            for(int j = 0; j < tmcs.size(); j++){
                List<LatLonPoint> polyline =  tmcs.get(j).getPolyline();
                for(int l = 0; l < polyline.size(); l++){
                    LatLonPoint pointLatLon = polyline.get(l);
                    LatLng roadPoint = new LatLng(pointLatLon.getLatitude(), pointLatLon.getLongitude());
                    float disitance = AMapUtil.calculateLineDistance(poi.getCoordinate(), roadPoint);
                    if(disitance < maxRoadDistance){
                        maxRoadDistance = disitance;
                        maxIndex = j;   //途经点离事件发生点最近位置所处的tmc 序列号
                    }
                }
            }
            if(!ifToDriver){  //查找事件到途经点的路径不用考虑事件到driver之间的路径
                return maxIndex;
            }
            // Second pass: the segments after the match are scanned for the current location. The
            // index moves to a segment only when one of its points is both closer than every point
            // seen so far and within 100 m. Example: a point in segment 5 at 300 m, then one in
            // segment 6 at 80 m, sets the index to 6. A later point at 90 m is not closer than 80
            // m, so the index stays at 6.
            if(maxIndex >= 0 && myLocation != null){
                //首先路况信息没有 当前location 点。
                //直接找 途经点到当前位置的关系，不容易出问题。。 根据路况的延时性 都在maxIndex往后找。
                for(int j = maxIndex + 1; j < tmcs.size(); j++){    //从tmcs查找
                    List<LatLonPoint> polyline =  tmcs.get(j).getPolyline();
                    for(int l = 0; l < polyline.size(); l++){
                        LatLonPoint pointLatLon = polyline.get(l);
                        LatLng roadPoint = new LatLng(pointLatLon.getLatitude(), pointLatLon.getLongitude());
                        LatLng myPoint = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                        float disitance = AMapUtil.calculateLineDistance(myPoint, roadPoint);
                        if(disitance < maxEventDistance){
                            if(disitance < 100){    //出现100米内的点就要更新颜色即可。
                                maxIndex = j;
                            }
                            maxEventDistance = disitance;
                        }
                    }
                }
            }
        }
        return maxIndex;
    }

    /**
     * 通过drivePath构造驾车线路图层类
     *
     * @param context    当前activity。
     * @param amap       地图对象。
     * @param drivePath  路线算路方案。
     * @param startPoint 起点。
     * @param endPoint   终点。
     */
    public AMapDrivingRouteOverlay(Context context, AMap amap, DrivePath drivePath,
                                   Poi startPoint, Poi endPoint, List<Poi> throughPointList) {
        // The start and end points must not be null, because `addToMap` and `getLatLngBounds` read
        // their coordinates. The traffic textures are loaded once, here.
        super(context);
        this.mContext = context;
        this.mAMap = amap;
        this.drivePath = drivePath;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.throughPointList = throughPointList;
        initBitmapDescriptor();
    }

    /**
     * Only takes effect on the next `addToMap` call, which decides whether `initThroughLines` runs
     * and how `getColor` picks colours.
     */
    public void setRoadCondition(boolean ifShowRoad){
        mRoadCondition = ifShowRoad;
    }
    /**
     * Set this before `addToMap` so that the finished part of the route can extend to the driver's
     * position.
     */
    public void setMyLocation(Location myLocation) {
        this.myLocation = myLocation;
    }

    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    /**
     * Used for both polylines; a width of 0 makes `addToMap` draw nothing.
     */
    @Override
    public float getRouteWidth() {
        return mWidth;
    }

    /**
     * 设置线路宽度。
     *
     * @param mWidth
     */
    public void setRouteWidth(float mWidth) {
        this.mWidth = mWidth;
    }

    /**
     * 添加驾车路线添加到地图上显示。
     */
    public void addToMap() {
        // Any exception thrown while building is printed and the rest of the drawing is skipped,
        // so markers that were already added stay on the map.
        initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            if (mWidth == 0 || drivePath == null) return;
            // New lists are created on every call, so calling again does not append to the
            // previous route's points or segments.
            mLatLngsOfPath = new ArrayList<LatLng>();
            tmcs = new ArrayList<>();
            List<DriveStep> drivePaths = drivePath.getSteps();
            DriveStep drivestep;
            LatLonPoint latlonPoint;
            LatLng driveStartPoint = startPoint.getCoordinate();
            // The plain polyline starts at the start point's own coordinate rather than at the
            // first step point, and ends at the end point's coordinate.
            mPolylineOptions.add(driveStartPoint);
            for (int i = 0; i < drivePaths.size(); i++) {
                drivestep = drivePaths.get(i);
                List<LatLonPoint> latlonPoints = drivestep.getPolyline();
                List<TMC> tmcs1 = drivestep.getTMCs();
                tmcs.addAll(tmcs1);
                // Each step's node marker sits on that step's first point, so every step polyline
                // must contain at least one point.
                LatLng driveLatlng = convertToLatLng(latlonPoints.get(0));
                addDrivingStationMarkers(drivestep, driveLatlng);
                for (int j = 0; j < latlonPoints.size(); j++) {
                    latlonPoint = latlonPoints.get(j);
                    LatLng latlonTpoint = convertToLatLng(latlonPoint);
                    mPolylineOptions.add(latlonTpoint);
                    mLatLngsOfPath.add(latlonTpoint);
                }
            }
            LatLng driveEnd = endPoint.getCoordinate();
            mPolylineOptions.add(driveEnd);

            // The previous start and end markers are removed first, so calling `addToMap` again
            // does not leave duplicates.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            addStartAndEndMarker();
            addThroughPointMarker();
            //按路况渲染驾车路线。
            if (isColorfulline && tmcs.size() > 0) {
                // Must run before `colorWayUpdate`, because `getColor` reads the statuses this
                // rewrites.
                if(!mRoadCondition){
                    initThroughLines();
                }
                colorWayUpdate(tmcs);
                showcolorPolyline();
            } else {
                showPolyline();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Takes its colour from `getDriveColor` and its width from `getRouteWidth` at the moment
     * `addToMap` runs.
     */
    private void initPolylineOptions() {
        mPolylineOptions = null;
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions = polylineOptions.color(getDriveColor()).width(
                getRouteWidth());
        mPolylineOptions = polylineOptions;
    }

    /**
     * 显示驾车路线
     */
    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    /**
     * 显示列色驾车路线
     */
    private void showcolorPolyline() {
        addPolyLine(mPolylineOptionscolor);
    }

    /**
     * 更新驾车路线方法。
     *
     * @param tmclist 路线拥堵情况信息。
     */
    private void colorWayUpdate(List<TMC> tmclist) {
        // Builds the coloured polyline from two parallel lists. The points are: the start
        // coordinate, the first point of the first segment, every segment point, then the end
        // coordinate. The colours are: the drive colour, each segment point's segment colour, then
        // the drive colour again. For segments with 3 and 2 points that gives 8 points and 7
        // colours, one fewer than the points. Only the points and colours are passed to the
        // options.
        if (mAMap == null) return;
        if (tmclist == null || tmclist.size() <= 0) return;
        mPolylineOptionscolor = null;
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions = polylineOptions.width(getRouteWidth());
        List<Integer> colorList = new ArrayList<Integer>();
        List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
        List<LatLng> latLngList = new ArrayList<LatLng>();
        List<Integer> rountdex = new ArrayList<Integer>();

        latLngList.add(startPoint.getCoordinate());
        // The first segment must have at least one point.
        LatLng latLng = AMapUtil.convertToLatLng(tmclist.get(0).getPolyline().get(0));
        latLngList.add(latLng);
        colorList.add(getDriveColor());
        bitmapDescriptors.add(defaultRoute);
        rountdex.add(0);
        rountdex.add(1);
        int m = 1;
        for (int i = 0; i < tmclist.size(); i++) {
            TMC segmentTMC = tmclist.get(i);
            int color = getColor(segmentTMC.getStatus());
            BitmapDescriptor set = getTrafficBitmapDescriptor(segmentTMC.getStatus());
            List<LatLonPoint> segmentTmcPoints = segmentTMC.getPolyline();
            for (int j = 0; j < segmentTmcPoints.size(); j++) {
                latLng = AMapUtil.convertToLatLng(segmentTmcPoints.get(j));
                latLngList.add(latLng);
                colorList.add(color);
                m++;
                rountdex.add(m);
                bitmapDescriptors.add(set);
            }
        }
        latLngList.add(endPoint.getCoordinate());
        colorList.add(getDriveColor());
        bitmapDescriptors.add(defaultRoute);
        rountdex.add(m + 1);
        polylineOptions.addAll(latLngList);
        polylineOptions.colorValues(colorList);
        mPolylineOptionscolor = polylineOptions;
    }

    //车道道路
    private BitmapDescriptor defaultRoute = null;
    //未知路况
    private BitmapDescriptor unknownTraffic = null;
    //畅通
    private BitmapDescriptor smoothTraffic = null;
    //缓行
    private BitmapDescriptor slowTraffic = null;
    //拥堵
    private BitmapDescriptor jamTraffic = null;
    //严重拥堵
    private BitmapDescriptor veryJamTraffic = null;

    /**
     * Called once, from the constructor.
     */
    private void initBitmapDescriptor() {
        defaultRoute = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_6_arrow);
        smoothTraffic = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_4_arrow);
        unknownTraffic = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_0_arrow);
        slowTraffic = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_3_arrow);
        jamTraffic = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_2_arrow);
        veryJamTraffic = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_9_arrow);
    }


    /**
     * 根据路况状态设置不同的纹理。
     *
     * @param status 路况状态。
     * @return 每种状态对应的不同纹理对象。
     */
    private BitmapDescriptor getTrafficBitmapDescriptor(String status) {
        // The status must not be null, since `equals` is called on it. Any status not listed,
        // including the two delivery labels, gets the default route texture.
        LogUtils.debugInfo("ggb", "==> 路况信息 is " + status);
        if (status.equals("畅通")) {
            return smoothTraffic;
        } else if (status.equals("缓行")) {
            return slowTraffic;
        } else if (status.equals("拥堵")) {
            return jamTraffic;
        } else if (status.equals("严重拥堵")) {
            return veryJamTraffic;
        } else {
            return defaultRoute;
        }
    }

    /**
     * 根据不同的路况状态设置不同的颜色。
     *
     * @param status 路况状态。
     * @return
     */
    private int getColor(String status) {
        // With road condition off, colour follows the delivery-progress status through
        // Constant.isReceived.
        if (!mRoadCondition && Constant.isReceived(status)) {
            // Both road-condition-off branches return before any `status.equals` call, so statuses
            // are only compared to traffic names when road condition is on.
            return ArmsUtils.getColor(R.color.line_finish);
        } else if (!mRoadCondition) {
            return ArmsUtils.getColor(R.color.line_unfinish);
        }else if (status.equals("畅通")) {
            return Color.parseColor("#3FA862");
        } else if (status.equals("缓行")) {
            return Color.YELLOW;
        } else if (status.equals("拥堵")) {
            return Color.RED;
        } else if (status.equals("严重拥堵")) {
            return Color.parseColor("#990033");
        } else {
            // Any status not matched above, such as an unknown traffic state, gets this fallback
            // colour.
            return Color.parseColor("#537edc");
        }
    }

    /**
     * 将LatLonPoint转换为LatLng。
     *
     * @param latLonPoint 需要转换的点。
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 自定义节点图标的Icon样式。可继承实现。
     *
     * @param driveStep 每段行车路线。
     * @param latlng    需要添加的节点Marker的位置。
     */
    private void addDrivingStationMarkers(DriveStep driveStep, LatLng latlng) {
        // The title puts the manoeuvre and the road on two lines. The marker's visibility is fixed
        // from `nodeIconVisible` when the marker is created.
        addStationMarker(new MarkerOptions()
                .position(latlng)
                .title("方向:" + driveStep.getAction() + "\n道路:" + driveStep.getRoad())
                .snippet(driveStep.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f, 0.5f)
                .icon(getDriveBitmapDescriptor()));
    }

    @Override
    protected LatLngBounds getLatLngBounds() {
        // The bounds enclose the start point, the end point and each via point; the intermediate
        // route points are not added.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint.getCoordinate());
        builder.include(endPoint.getCoordinate());
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                LatLng latLng = new LatLng(throughPointList.get(i).getCoordinate().latitude, throughPointList.get(i).getCoordinate().longitude);
                builder.include(latLng);
            }
        }
        return builder.build();
    }

    public void setThroughPointIconVisibility(boolean visibility) {
        try {
            this.throughPointMarkerVisible = visibility;
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0)
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).setVisible(visibility);
                }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加途经点图标
     */
    private void addThroughPointMarker() {
        // Markers are numbered from 1 by list position. Null entries are skipped but still use up
        // their number: for [A, null, C], A shows 1 and C shows 3.
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                Poi pos = throughPointList.get(i);
                if (pos != null){
                    String title = pos.getName();
                    Marker marker = mAMap.addMarker(new MarkerOptions()
                            .position(new LatLng(pos.getCoordinate().latitude, pos.getCoordinate().longitude))
                            .visible(throughPointMarkerVisible).icon(getThroughPointBitDes(i+1, title)).title(title));
                    throughPointMarkerList.add(marker);
                }
            }
        }
    }

    /**
     * Falls back to the plain via-point icon when there is no current Activity to create a view
     * with, or when the title is empty. Otherwise it renders the number on the finished or
     * unfinished background, chosen by `Constant.isReceived` on the name.
     */
    private BitmapDescriptor getThroughPointBitDes(int i, String title) {
        BitmapDescriptor bitDes;
        Activity activity = AppManager.getAppManager().getActivity();
        if(activity == null)
            bitDes = BitmapDescriptorFactory.fromResource(R.drawable.amap_through);
        else if(TextUtils.isEmpty(title))
            bitDes = BitmapDescriptorFactory.fromResource(R.drawable.amap_through);
        else {
            TextView textView = Constant.isReceived(title)?getTextIcon(activity, String.valueOf(i), R.drawable.throunth_finish):getTextIcon(activity, String.valueOf(i), R.drawable.throunth_unfinish);
            bitDes = BitmapDescriptorFactory.fromView(textView);
        }
        return bitDes;
    }

    /**
     * 宽高27dp的文字图标
     * @param context
     * @param text
     * @param backgroup 背景资源，0表示不设置
     * @return
     */
    public static TextView getTextIcon(Context context, String text, int backgroup) {
        // A background of 0 leaves the view without one. The view is 27 dp square with 12 sp white
        // text, centred.
        TextView textView = new TextView(context);
        if (backgroup != 0) {
            textView.setBackgroundResource(backgroup);
        }
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setWidth(ArmsUtils.dip2px(context, 27));
        textView.setHeight(ArmsUtils.dip2px(context, 27));
        return textView;
    }

    public static TextView getTextIcon(Context context, String text) {
        return getTextIcon(context, text, 0);
    }

    /**
     * Longitude is passed before latitude, matching the parameter order of the overload below.
     */
    public static int calculateDistance(LatLng sourceLatLng, LatLng destLatLng) {
        int distance =  calculateDistance(sourceLatLng.longitude, sourceLatLng.latitude,
                destLatLng.longitude, destLatLng.latitude);
        return distance;
    }

    /**
     * Converts degrees to radians, then takes the chord between the two points as unit vectors.
     * Half the chord is the sine of half the central angle, so `asin` gives half the angle.
     * Multiplying by the Earth's diameter in metres gives the arc length, truncated to whole
     * metres. Example: two equator points 1° apart give 0.0087266 × 12742001.6 ≈ 111195 m.
     */
    public static int calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        longitude1 *= 0.01745329251994329D;
        latitude1 *= 0.01745329251994329D;
        longitude2 *= 0.01745329251994329D;
        latitude2 *= 0.01745329251994329D;
        double sinLongitude1 = Math.sin(longitude1);
        double sinLatiude1 = Math.sin(latitude1);
        double cosLongitude1 = Math.cos(longitude1);
        double cosLatitude1 = Math.cos(latitude1);
        double sinLongitude2 = Math.sin(longitude2);
        double sinLatiude2 = Math.sin(latitude2);
        double cosLongitude2 = Math.cos(longitude2);
        double cosLatitude2 = Math.cos(latitude2);
        double[] v1 = new double[3];
        v1[0] = cosLatitude1 * cosLongitude1 - cosLatitude2 * cosLongitude2;
        v1[1] = cosLatitude1 * sinLongitude1 - cosLatitude2 * sinLongitude2;
        v1[2] = sinLatiude1 - sinLatiude2;
        double dist = Math.asin(Math.sqrt(v1[0] * v1[0] + v1[1] * v1[1] + v1[2] * v1[2]) / 2.0D);

        // 地球直径（米）
        int d = (int)(dist * 1.27420015798544E07D);
        return d;
    }

    /**
     * 已知两点的经纬度之间的距离,求该两点所在线段上与某一个点距离是dis的点的坐标
     * @param am1
     * @param am2
     * @param distance
     * @return
     */
    public static LatLng getPointForDis(LatLng am1, LatLng am2,double distance){
        // Interpolates linearly in degrees by the ratio `distance/dd1`. Example: for points 1000 m
        // apart and a distance of 250, the result lies 25% of the way along. A distance equal to
        // `dd1` returns `am2`, and a larger one extrapolates past `am2`. Points less than 1 m
        // apart truncate `dd1` to 0, and the division then gives non-finite coordinates.
        LatLng result = null;

        double dd1 = calculateDistance(am1, am2);

        double dd2 = distance;
        double x2 = am1.longitude+dd2/dd1*(am2.longitude-am1.longitude);
        double y2 = am1.latitude+dd2/dd1*(am2.latitude-am1.latitude);
        result = new LatLng(y2 , x2);

        return result;
    }
    @Override
    public void removeFromMap() {
        // The parent's lines and markers are removed first. The via-point markers are then removed
        // and the list cleared, so a later `addToMap` starts with an empty list.
        try {
            super.removeFromMap();
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).remove();
                }
                throughPointMarkerList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
