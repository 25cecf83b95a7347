/*
 * Draws a driving route on an AMap map: the path line, a marker at each step start, start and end
 * markers, and numbered through-point markers. addToMap builds the polyline from the DrivePath
 * steps, gathers their TMC traffic segments in route order, and then draws either one plain line
 * or a line colored segment by segment. When road-condition mode is off, the TMC statuses are
 * overwritten with delivery progress worked out from the last received through point and the
 * device location, so the colors show finished versus unfinished route. Static helpers compute
 * spherical distances and interpolate points between two coordinates.
 */
package com.gallarix.platform.amap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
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
import com.gallarix.platform.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线 显示高德地图 （线+点+文字）
 */

public class DrivingRouteOverlay extends RouteOverlay {
    private Context mContext;
    private DrivePath drivePath;
    private List<Poi> throughPointList;//更多点
    /**
     * Every vertex of every step polyline, rebuilt on each addToMap call; the start and end POI
     * coordinates are not included.
     */
    private List<LatLng> mLatLngsOfPath;
    /**
     * TMC traffic segments of all steps concatenated in step order, so a lower index is earlier on
     * the route; initThroughLines and getMaxThroughIndex rely on that ordering and may rewrite the
     * segments' statuses.
     */
    private List<TMC> tmcs;
    // 中间点的Marker
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();
    /**
     * Remembered so markers created later by addThroughPointMarker start with the last visibility
     * that was set.
     */
    private boolean throughPointMarkerVisible = true;

    private PolylineOptions mPolylineOptions;
    private boolean isColorfulline = true;
    /**
     * Built by colorWayUpdate and drawn instead of mPolylineOptions when the colored line is used.
     */
    private PolylineOptions mPolylineOptionscolor;
    private float mWidth = 10;
    /**
     * When false, addToMap replaces the traffic statuses with delivery-progress statuses before
     * coloring.
     */
    private boolean mRoadCondition = true;

    private BitmapDescriptor defaultRoute = null;
    private BitmapDescriptor unknownTraffic = null;
    private BitmapDescriptor smoothTraffic = null;
    private BitmapDescriptor slowTraffic = null;
    private BitmapDescriptor jamTraffic = null;
    private BitmapDescriptor veryJamTraffic = null;
    private Location myLocation;


    /**
     * @param amap         高德地图
     * @param drivePath    起点终点之前的 驾车路线
     * @param startPoint   起点
     * @param endPoint     终点
     * @param throughPoint 中间点
     */
    public DrivingRouteOverlay(Context context, AMap amap,
                               DrivePath drivePath, Poi startPoint, Poi endPoint, List<Poi> throughPoint) {
        super(context);
        this.mContext = context;
        // The 10 dp default is converted to pixels here, replacing the field initializer;
        // setRouteWidth can override it, and a width of 0 makes addToMap draw nothing.
        this.mWidth = ArmsUtils.dip2px(context, 10);
        this.mAMap = amap;
        this.drivePath = drivePath;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.throughPointList = throughPoint;
        // The textures are created once here and reused by each addToMap call.
        initBitmapDescriptor();//初始化几种路况线对应的颜色
    }

    public void setRoadCondition(boolean rc) {
        this.mRoadCondition = rc;
    }

    public void setMyLocation(Location myLocation) {
        this.myLocation = myLocation;
    }

    /**
     * Whether to use the color according to the status bar of the road condition Line
     */
    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }


    @Override
    public float getRouteWidth() {
        return mWidth;
    }

    public void setRouteWidth(float width) {
        this.mWidth = width;
    }

    /*
     * 更新路线线条
     *
     */
    public void addToMap() {
        // The options are recreated before the guard checks, so each call starts from an empty
        // vertex list with the current color and width; the width is read now, so setRouteWidth
        // takes effect on the next call.
        initPolylineOptions();//画线的对象
        try {
            if (mAMap == null) {
                return;
            }

            if (mWidth == 0 || drivePath == null) {
                return;
            }

            mLatLngsOfPath = new ArrayList<LatLng>();
            tmcs = new ArrayList<TMC>();
            List<DriveStep> driveSteps = drivePath.getSteps();

            ///起点到第一个点
            mPolylineOptions.add(startPoint.getCoordinate());


            for (int i = 0; i < driveSteps.size(); i++) {
                DriveStep step = driveSteps.get(i);
                //线
                List<LatLonPoint> latlonPoints = step.getPolyline();
                List<TMC> TMCs = step.getTMCs();
                // Appending in step order keeps the segment indexes aligned with travel order.
                tmcs.addAll(TMCs);

                //方向导航点
                addDrivingStationMarkers(step, convertToLatLng(latlonPoints.get(0)));

                //路线点
                for (LatLonPoint point : latlonPoints) {
                    mPolylineOptions.add(convertToLatLng(point));
                    mLatLngsOfPath.add(convertToLatLng(point));
                }
            }


            mPolylineOptions.add(endPoint.getCoordinate());

            //去除marker
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }

            addStartAndEndMarker(); //标示起点和终点
            addThroughPointMarker();// 标示过路点

            // The colored line needs at least one TMC segment because colorWayUpdate reads the
            // first point of the first segment; otherwise the single-colored line is drawn.
            if (isColorfulline && tmcs.size() > 0) {
                // 显示不同拥堵的路况状态
                if (!mRoadCondition) {
                    initThroughLines();
                }
                colorWayUpdate(tmcs);// 显示不同拥堵的路况状态
                showcolorPolyline();
            } else {
                showPolyline();//显示线
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites TMC statuses into delivery progress: all segments are first set to the not-received
     * status, then the last through point whose name Constant.isReceived accepts is located and
     * segments 0 through its index are set to the received status. The scan runs backwards and
     * breaks at the first match, so only the furthest received point counts; an index of -1 leaves
     * every segment not received.
     */
    private void initThroughLines() {
        if (tmcs != null) {
            for (int i = 0; i < tmcs.size(); i++) {
                tmcs.get(i).setStatus("GOODS_TO_RECEIVED");
            }
        }
        if (throughPointList != null) {
            for (int i = throughPointList.size() - 1; i >= 0; i--) {
                String name = throughPointList.get(i).getName();
                if (name != null && Constant.isReceived(name)) {
                    Poi throughPoint = throughPointList.get(i);
                    int index = getMaxThroughIndex(throughPoint, true);
                    // When a later through point exists, its plain nearest index is the limit: if
                    // moving toward the device location pushed this point past it, this point's
                    // own nearest index is used instead. For example, an adjusted index 7 against
                    // a next point at 5 falls back to the plain nearest segment.
                    if (i < throughPointList.size() - 1) {
                        Poi throughPoint2 = throughPointList.get(i + 1);
                        int index2 = getMaxThroughIndex(throughPoint2, false);
                        if (index > index2) {//前面的点比后面的位置靠后，取前面的点
                            index = getMaxThroughIndex(throughPoint, false);
                        }
                        for (int j = 0; j <= index; j++) {
                            tmcs.get(j).setStatus("RECEIVED_GOODS");
                        }
                    }
                    for (int j = 0; j <= index; j++) {
                        tmcs.get(j).setStatus("RECEIVED_GOODS");
                    }

                    break;
                }
            }

        }
    }

    /**
     * Returns the index of the TMC segment holding the polyline point closest to throughPoint, or
     * -1 if throughPoint is null or no segment has points. With addMyLocation and a known device
     * location, the segments after that one are scanned for the point nearest the device; the
     * result moves only when a new running minimum from AMapUtil.calculateLineDistance is under
     * 100, so a device far from the route leaves it unchanged. Ties keep the earlier segment
     * because the comparisons are strict.
     */
    private int getMaxThroughIndex(Poi throughPoint, boolean addMyLocation) {

        int result = -1;
        if (throughPoint != null) {
            float maxDistance = Float.MAX_VALUE;
            float maxMyLocationDistance = Float.MAX_VALUE;
            for (int i = 0; i < tmcs.size(); i++) {
                List<LatLonPoint> latLonPoints = tmcs.get(i).getPolyline();
                for (int j = 0; j < latLonPoints.size(); j++) {
                    LatLonPoint point = latLonPoints.get(j);
                    float distance = AMapUtil.calculateLineDistance(throughPoint.getCoordinate(), new LatLng(point.getLatitude(), point.getLongitude()));
                    if (distance < maxDistance) {//取距离最小的
                        maxDistance = distance;
                        result = i;
                    }
                }
            }

            if (addMyLocation) {
                if (result >= 0 && myLocation != null) {

                    for (int i = result + 1; i < tmcs.size(); i++) {
                        List<LatLonPoint> latLonPoints = tmcs.get(i).getPolyline();
                        for (int j = 0; j < latLonPoints.size(); j++) {
                            LatLonPoint point = latLonPoints.get(j);
                            float myLocationDistance = AMapUtil.calculateLineDistance(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), new LatLng(point.getLatitude(), point.getLongitude()));
                            if (myLocationDistance < maxMyLocationDistance) {//取距离最小的
                                maxMyLocationDistance = myLocationDistance;
                                if (myLocationDistance < 100) {
                                    result = i;
                                }
                            }
                        }
                    }

                }
            }
        }
        return result;
    }

    /**
     * 初始化 路线线条
     */
    private void initPolylineOptions() {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getDriveColor()).width(getRouteWidth());
    }


    /**
     * 在地图上绘制线路
     */
    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    /**
     * 在地图上绘制交通状况的线路
     */
    private void showcolorPolyline() {
        addPolyLine(mPolylineOptionscolor);
    }

    /**
     * 更新交通状况 显示
     */
    private void colorWayUpdate(List<TMC> tmcSection) {
        if (mAMap == null)
            return;
        if (tmcSection != null && tmcSection.size() > 0) {
            mPolylineOptionscolor = null;
            mPolylineOptionscolor = new PolylineOptions();
            mPolylineOptionscolor.width(getRouteWidth());

            int color;
            BitmapDescriptor bitmapDescriptor;
            List<Integer> colorList = new ArrayList<Integer>();
            List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
            List<LatLng> latLngs = new ArrayList<LatLng>();
            List<Integer> indexs = new ArrayList<Integer>();

            latLngs.add(startPoint.getCoordinate());
            // The first TMC point is added here so the opening segment from the start POI gets the
            // drive color before the status colors begin.
            LatLonPoint startPo = tmcSection.get(0).getPolyline().get(0);
            latLngs.add(AMapUtil.convertToLatLng(startPo));
            colorList.add(getDriveColor());
            bitmapDescriptors.add(defaultRoute);
            indexs.add(0);
            indexs.add(1);
            int index = 1;
            for (int i = 0; i < tmcSection.size(); i++) {
                TMC tmc = tmcSection.get(i);
                color = getColor(tmc.getStatus());
                bitmapDescriptor = getTrafficBitmapDescriptor(tmc.getStatus());
                List<LatLonPoint> mLatLonPoints = tmc.getPolyline();
                for (int j = 0; j < mLatLonPoints.size(); j++) {
                    LatLonPoint latlonpooint = mLatLonPoints.get(j);
                    LatLng lng = AMapUtil.convertToLatLng(latlonpooint);
                    latLngs.add(lng);
                    colorList.add(color);
                    indexs.add(++index);
                    bitmapDescriptors.add(bitmapDescriptor);
                }
            }
            latLngs.add(endPoint.getCoordinate());
            colorList.add(getDriveColor());
            bitmapDescriptors.add(defaultRoute);
            indexs.add(index + 1);
            mPolylineOptionscolor.addAll(latLngs);
            mPolylineOptionscolor.colorValues(colorList);
        }
    }

    /**
     * 初始化几种路况线对应的颜色
     */
    private void initBitmapDescriptor() {
        defaultRoute = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_6_arrow);
        smoothTraffic = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_4_arrow);
        unknownTraffic = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_0_arrow);
        slowTraffic = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_3_arrow);
        jamTraffic = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_2_arrow);
        veryJamTraffic = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color_texture_9_arrow);
    }

    private BitmapDescriptor getTrafficBitmapDescriptor(String status) {
        // Maps the status text to one of the preloaded textures, falling back to defaultRoute for
        // any other status.
        LogUtils.debugInfo("ggb", "==> 路况信息 is " + status);
        if (status.equals("畅通"))
            return smoothTraffic;
        else if (status.equals("缓行"))
            return slowTraffic;
        else if (status.equals("拥堵"))
            return jamTraffic;
        else if (status.equals("严重拥堵"))
            return veryJamTraffic;

        return defaultRoute;
    }

    /**
     * 根据不同的路况状态获取不同的路况颜色状态。
     */
    private int getColor(String status) {
        // Only the received check decides the result: line_finish when Constant.isReceived accepts
        // the status, line_unfinish otherwise.
        if (Constant.isReceived(status))
            return ArmsUtils.getColor(R.color.line_finish);
        else if (!Constant.isReceived(status))
            return ArmsUtils.getColor(R.color.line_unfinish);

        if (status.equals("畅通")) {
            return Color.parseColor("#3FA862");
        } else if (status.equals("缓行")) {
            return Color.YELLOW;
        } else if (status.equals("拥堵")) {
            return Color.RED;
        } else if (status.equals("严重拥堵")) {
            return Color.parseColor("#990033");
        } else {
            return Color.parseColor("#537edc");//BLUE
        }
    }

    public LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 方向导航点（转向点）
     */
    private void addDrivingStationMarkers(DriveStep drivingStep, LatLng latlng) {

        // Station markers follow nodeIconVisible and are centered on the step's first point by the
        // 0.5, 0.5 anchor.
        addStationMarker(new MarkerOptions()
                .position(latlng)
                .title("方向:" + drivingStep.getAction()
                        + "\n道路:" + drivingStep.getRoad())
                .snippet(drivingStep.getInstruction()).visible(nodeIconVisible)
                .anchor((float) 0.5, (float) 0.5)
                .icon(getDriveBitmapDescriptor()));
    }

    @Override
    protected LatLngBounds getLatLngBounds() {
        // The bounds cover only the start, end and through points, not the route vertices.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(startPoint.getCoordinate());
        b.include(endPoint.getCoordinate());
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                b.include(new LatLng(throughPointList.get(i).getCoordinate().latitude, throughPointList.get(i).getCoordinate().longitude));
            }
        }
        return b.build();
    }

    /**
     * 设置中间点水滴的显示和隐藏
     */
    public void setThroughPointIconVisibility(boolean visible) {
        try {
            throughPointMarkerVisible = visible;
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Markers are numbered from 1 by list position, so a null entry is skipped but still uses up
     * its number; each marker is appended to throughPointMarkerList, which removeFromMap clears.
     */
    private void addThroughPointMarker() {
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                Poi amapPOI = throughPointList.get(i);
                if (amapPOI == null) {
                    continue;
                }
                String name = amapPOI.getName();
                throughPointMarkerList.add(mAMap.addMarker((new MarkerOptions())
                        .position(new LatLng(amapPOI.getCoordinate().latitude, amapPOI.getCoordinate().longitude)).visible(throughPointMarkerVisible)
                        .icon(getThroughPointBitDes(i + 1, name)).title(name)));
            }
        }
    }

    /**
     * Builds a numbered icon by copying the through-point drawable, scaling it to 60 by 60 pixels
     * and drawing the number centered horizontally. Vertically, the text is centered between the
     * two row positions FileUtils.getPosition returns for the scaled bitmap. Falls back to the
     * plain drawable when no activity is current.
     */
    private BitmapDescriptor getThroughPointBitDes2(int i) {
        Activity context = AppManager.getAppManager().getActivity();
        if (context != null) {
            // 获取位图
            Bitmap bit0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.amap_through);
            Bitmap.Config config = bit0.getConfig();
            // copy with true asks for a mutable bitmap; a null config falls back to RGB_565.
            Bitmap bit = bit0.copy(config == null ? Bitmap.Config.RGB_565 : config, true);

            // 放大图片
            Matrix m = new Matrix();
            float sx = (float) 60 / bit.getWidth();
            float sy = (float) 60 / bit.getHeight();
            m.postScale(sx, sy);
            Bitmap newBmp = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), m, true);


            Canvas bitmapCanvas = new Canvas(newBmp);
            // 创建画笔
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setDither(true);
            p.setFilterBitmap(true);

            // 设置文字颜色
            p.setColor(Color.rgb(246, 121, 46));
            p.setTextSize(30);
            p.setTextAlign(Paint.Align.CENTER); //设置文字中心对齐
            p.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));    //粗体

            Rect targetRect2 = new Rect();
            String text = String.valueOf(i);
            p.getTextBounds(text, 0, text.length(), targetRect2);
            int[] position = FileUtils.getPosition(newBmp, 0);
            // h0 is the top of the text box when its height is centered in the span from
            // position[0] to position[1]; adding the height gives the baseline for drawText.
            // Example: span 10 to 50 with text height 20 gives h0 20 and baseline 40.
            int h0 = position[0] + (position[1] - position[0] - targetRect2.height()) / 2;
            bitmapCanvas.drawText(text,
                    newBmp.getWidth() / 2,
                    h0 + targetRect2.height()
                    , p);

            return BitmapDescriptorFactory.fromBitmap(newBmp);
        }

        return BitmapDescriptorFactory.fromResource(R.drawable.amap_through);

    }


    private BitmapDescriptor getThroughPointBitDes(int number, String throughPointName) {
        // Uses the current activity to build a numbered 27 dp TextView icon with the finished
        // background when Constant.isReceived accepts the through-point name, and the unfinished
        // one otherwise; a missing activity or an empty name gives the plain through-point
        // drawable.
        Activity context = AppManager.getAppManager().getActivity();

        if (context != null && !TextUtils.isEmpty(throughPointName)) {
            return BitmapDescriptorFactory.fromView(
                    Constant.isReceived(throughPointName)
                            ? getTextIcon(context, String.valueOf(number), R.drawable.throunth_finish)
                            : getTextIcon(context, String.valueOf(number), R.drawable.throunth_unfinish)
            );
        }
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_through);
    }


    /**
     * 生成带文字的图标，background 为 0 时不设置背景
     */
    public static TextView getTextIcon(Context context, String posiDesc, int background) {
        // A background of 0 keeps the TextView's default background; the view is a 27 dp square
        // with centered white 12 sp text.
        TextView te = new TextView(context);
        if (background != 0) {
            te.setBackgroundResource(background);
        }
        te.setText(posiDesc);
        te.setGravity(Gravity.CENTER);
        te.setTextColor(Color.WHITE);
        te.setTextSize(12);
        te.setWidth(ArmsUtils.dip2px(context, 27));
        te.setHeight(ArmsUtils.dip2px(context, 27));
        return te;
    }

    public static TextView getTextIcon(Context context, String posiDesc) {
        return getTextIcon(context, posiDesc, 0);
    }

    /**
     * 中文：
     * 计算2个经纬度点之间的距离（米）
     * 英文：
     * Calculate the distance between two points
     *
     * @return the distance between the two dots
     */
    public static int calculateDistance(LatLng mPreLocation, LatLng mNowLocation) {
        // Longitude is passed before latitude, matching the jd, wd order of the overload.
        return calculateDistance(mPreLocation.longitude, mPreLocation.latitude, mNowLocation.longitude, mNowLocation.latitude);
    }

    /**
     * Chord method on a sphere: each point becomes a unit vector from its longitude (jd) and
     * latitude (wd) in radians, and a1 is their difference. Its length is the chord, asin of half
     * the chord is half the central angle, and that times the diameter is the arc length in
     * metres, truncated to int. Example: longitude 0 with latitudes 0 and 1 degree gives a half
     * angle of 0.008727 rad and about 111195.
     */
    public static int calculateDistance(double jd1, double wd1, double jd2, double wd2) {
        //相差 10度经度 约等于 1100千米

        //12742001.5798544  ----  地球直径（米）
        //= 6378*1000*2*asin(根号下 （sin^2[(il - i2)/2] + cosi1*cosi2*s in^2[(r1 - r2)/2]))

        // 角度转弧度
        double il1 = jd1 * 0.01745329251994329;
        double r1 = wd1 * 0.01745329251994329;
        double il2 = jd2 * 0.01745329251994329;
        double r2 = wd2 * 0.01745329251994329;

        double u = Math.sin(il1);
        double v = Math.sin(r1);
        double w = Math.cos(il1);
        double d = Math.cos(r1);
        double A = Math.sin(il2);
        double B = Math.sin(r2);
        double C = Math.cos(il2);
        double D = Math.cos(r2);
        double[] a1 = {w * d - C * D, d * u - D * A, v - B};

        double sum1 = a1[0] * a1[0] + a1[1] * a1[1] + a1[2] * a1[2];

        //两点间圆心角的一半
        double ab = Math.asin(Math.sqrt(sum1) / 2);

        return (int) (ab * 12742001.5798544);
    }

    /**
     * 已知 p1, p2 两点，求p1和p2之间任意距离的点
     *
     * @param p1         起始点
     * @param p2         终点
     * @param distanceKm 中间距离
     */
    public static LatLng getPointForDis(LatLng p1, LatLng p2, double distanceKm) {

        // Linear interpolation in degrees: per = distanceKm / totalDis scales both coordinate
        // deltas, so per 0.5 lands on the midpoint of latitude and longitude.
        double totalDis = calculateDistance(p1, p2); //两点之间的距离

        double distance = distanceKm;

        double per = distance / totalDis;//比例

        LatLng latLng = new LatLng(p1.latitude + per * (p2.latitude - p1.latitude),
                p1.longitude + per * (p2.longitude - p1.longitude));

        return latLng;
    }


    @Override
    public void removeFromMap() {
        try {
            // The base class removal runs first, then every through-point marker is removed and
            // the list is cleared so a later addToMap starts it empty.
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
