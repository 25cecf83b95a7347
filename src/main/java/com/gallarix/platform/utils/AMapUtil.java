/*
 * Collects static helpers around the AMap SDK. They format distances, durations and transit routes
 * into display text or small HTML snippets, and convert between the SDK's LatLng and LatLonPoint
 * types. They also start asynchronous geocode, reverse-geocode, distance and drive-route searches,
 * whose results reach caller-supplied listeners or callbacks. Two keyword and batch lookups go
 * over HTTP instead: they fill the URL templates in the static fields and pass them to the shared
 * OkHttp instance. Several drive-route searches are collected into one array and reported together
 * once every slot holds a result.
 */
package com.gallarix.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.RouteSearch;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.amap.OnRouteSearchListener;
import com.gallarix.platform.common.Callback;
import com.gallarix.platform.common.OkHttp;
import com.gallarix.platform.mvp.model.entity.RegeoCode;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 高德地图工具类
 */
public class AMapUtil {

    /**
     * Template filled by String.format in order: API key, application id (appname), then search
     * keywords, which are inserted exactly as passed.
     */
    public static String aMapGeocodeSearch = "https://restapi.amap.com/v3/place/text?s=rsv3&children=&key=%s&page=1&offset=1&language=zh_cn&platform=JS&logversion=2.0&sdkversion=1.3&appname=%s&keywords=%s";
    /**
     * Template filled with the API key and then a location list of "lng,lat" pairs joined by "|",
     * as built by geocodeSearch(List, Callback); batch mode is requested.
     */
    public static String aMapGeocodeSearch2 = "https://restapi.amap.com/v3/geocode/regeo?key=%s&location=%s&batch=true";
    /**
     * Color values meant for colorFont, which writes them into an unquoted font color attribute.
     */
    public static final String HtmlBlack = "#000000";
    public static final String HtmlGray = "#808080";


    /**
     * Html.fromHtml treats raw line breaks as plain whitespace, so each newline is turned into a
     * <br /> tag first; a null input gives null instead of an empty Spanned.
     */
    public static Spanned stringToSpan(String value) {
        if (value == null) {
            return null;
        }
        return Html.fromHtml(value.replace("\n", "<br />"));
    }

    /**
     * Produces markup for Html.fromHtml, e.g. ("5km", HtmlGray) gives <font
     * color=#808080>5km</font>; the color is not quoted, so it must be a single token such as the
     * constants above.
     */
    public static String colorFont(String value, String color) {
        StringBuffer buf = new StringBuffer();
        buf.append("<font color=").append(color).append(">").append(value)
                .append("</font>");
        return buf.toString();
    }

    public static String makeHtmlNewLine() {
        return "<br />";
    }

    /**
     * Repeats the non-breaking space entity number times; zero or a negative count gives an empty
     * string.
     */
    public static String makeHtmlSpace(int number) {
        final String HtmlSpace = "&nbsp;";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number; i++) {
            sb.append(HtmlSpace);
        }
        return sb.toString();
    }


    /**
     * Picks the unit by range. Above 10000 m it shows whole kilometres, truncated (12345 -> 12公里).
     * Above 1000 m it shows one decimal (1234 -> 1.2公里), so exactly 10000 gives 10.0公里. Above 100
     * m it rounds down to a multiple of 50 (149 -> 100米). Otherwise it rounds down to a multiple
     * of 10, and a result of 0 is shown as 10米 (7 -> 10米).
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter > 10000) //10 km
        {
            int dis = lenMeter / 1000;
            return dis + "公里";
        }

        if (lenMeter > 1000) {
            float dis = (float) lenMeter / 1000;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String dstr = fnum.format(dis);
            return dstr + "公里";
        }

        if (lenMeter > 100) {
            int dis = lenMeter / 50 * 50;
            return dis + "米";
        }

        int dis = lenMeter / 10 * 10;
        if (dis == 0) {
            dis = 10;
        }

        return dis + "米";
    }

    /**
     * Same ranges and rounding as getFriendlyLength but with km and m suffixes, e.g. 1500 gives
     * 1.5km and 230 gives 200m.
     */
    public static String getFriendlyLengthEn(int lenMeter) {
        if (lenMeter > 10000) //10 km
        {
            int dis = lenMeter / 1000;
            return dis + "km";
        }

        if (lenMeter > 1000) {
            float dis = (float) lenMeter / 1000;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String dstr = fnum.format(dis);
            return dstr + "km";
        }

        if (lenMeter > 100) {
            int dis = lenMeter / 50 * 50;
            return dis + "m";
        }

        int dis = lenMeter / 10 * 10;
        if (dis == 0) {
            dis = 10;
        }

        return dis + "m";
    }

    /**
     * Whitespace-only strings count as empty, unlike TextUtils.isEmpty.
     */
    public static boolean IsEmptyOrNullString(String s) {
        return (s == null) || (s.trim().length() == 0);
    }


    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    public static LatLng convertToLatLng(LatLonPoint latlonPoint) {
        return new LatLng(latlonPoint.getLatitude(), latlonPoint.getLongitude());
    }

    /**
     * Returns a new list in the same order as shapes; a null list throws NullPointerException when
     * the loop starts.
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            LatLng latLngTemp = AMapUtil.convertToLatLng(point);
            lineShapes.add(latLngTemp);
        }
        return lineShapes;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone. Each call creates its own
     * SimpleDateFormat, so concurrent callers share no formatter state.
     */
    public static String convertToTime(long time) {
        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date(time));
    }

    /**
     * Above 3600 s it shows hours plus leftover minutes and drops the seconds (3725 -> 1小时2分钟).
     * From 60 s up to and including 3600 s it shows whole minutes only, so exactly 3600 gives
     * 60分钟. Below 60 s it shows the seconds.
     */
    public static String getFriendlyTime(long second) {

        if (second > 3600) {
            long hour = second / 3600;
            long minute = (second % 3600) / 60;
            return hour + "小时" + minute + "分钟";
        }
        if (second >= 60) {
            long minute = second / 60;
            return minute + "分钟";
        }
        return second + "秒";
    }

    /**
     * Clock time HH:mm after second more seconds from now, e.g. 90 at 10:00:30 gives 10:02. 1000 *
     * second is computed as an int, so values above 2147483 wrap around before being added.
     */
    public static String getArriveTime(int second) {
        long tS = System.currentTimeMillis();
        tS += 1000 * second;
        final DateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(new Date(tS));
    }

    /**
     * Builds a transit title such as "L1 / L2 > T(A - B)": each step's alternative bus lines are
     * joined with " / ", a railway leg becomes trip(departure - arrival), and every segment is
     * followed by " > ". Null bus-line entries are skipped.
     */
    public static String getBusPathTitle(BusPath busPath) {
        if (busPath == null) {
            return "";
        }
        List<BusStep> busSetps = busPath.getSteps();
        if (busSetps == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (BusStep busStep : busSetps) {
            StringBuffer buffer = new StringBuffer();
            if (busStep.getBusLines().size() > 0) {
                for (RouteBusLineItem busline : busStep.getBusLines()) {
                    if (busline == null) {
                        continue;
                    }

                    String title = getSimpleBusLineName(busline
                            .getBusLineName());
                    buffer.append(title);
                    buffer.append(" / ");

                }
                // Cuts the trailing " / " left by the loop; both separators are three characters
                // long.
                sb.append(buffer.substring(0, buffer.length() - 3));
                sb.append(" > ");
            }
            if (busStep.getRailway() != null) {
                RouteRailwayItem railway = busStep.getRailway();
                // Railway segment shown as trip name followed by departure and arrival stop names
                // in parentheses.
                String title = railway.getTrip() + "(" + railway.getDeparturestop().getName() + " - " + railway.getArrivalstop().getName() + ")";
                sb.append(title);
                sb.append(" > ");
            }
        }
        // If no step has a bus line or a railway, sb is empty and an empty title is returned.
        if (sb.length() == 0) {
            return "";
        }
        // Cuts the final " > " after the last segment.
        return sb.substring(0, sb.length() - 3);
    }

    /**
     * Joins duration, total distance and walking distance with " | ", e.g. 1500 s, 8200 m and 450
     * m give 25分钟 | 8.2公里 | 步行450米.
     */
    public static String getBusPathDes(BusPath busPath) {
        if (busPath == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(getFriendlyTime((int) busPath.getDuration()));
        sb.append(" | ");
        sb.append(getFriendlyLength((int) busPath.getDistance()));
        sb.append(" | 步行");
        sb.append(getFriendlyLength((int) busPath.getWalkDistance()));
        return sb.toString();
    }

    public static String getSimpleBusLineName(String busLineName) {
        if (busLineName == null) {
            return "";
        }
        // Removes every parenthesised part; the non-greedy pattern removes two groups separately,
        // e.g. "1路(A)x(B)" becomes "1路x".
        return busLineName.replaceAll("\\(.*?\\)", "");

    }

    /**
     * Maps an action text to an icon-font string resource. Several phrasings share one icon, and
     * null, empty and unrecognised texts all get the straight-ahead icon.
     */
    public static int getDriveActionID(String action) {


        if (action == null || action.equals("")) {
            return R.string.icon_straight;
        }
        if ("左转".equals(action)) {
            return R.string.icon_turn_left;
        }
        if ("右转".equals(action)) {
            return R.string.icon_turn_right;
        }
        if ("向左前方行驶".equals(action) || "靠左".equals(action)) {
            return R.string.icon_left_front;
        }
        if ("向右前方行驶".equals(action) || "靠右".equals(action)) {
            return R.string.icon_right_front;
        }
        if ("向左后方行驶".equals(action) || "左转调头".equals(action)) {
            return R.string.icon_left_rear;
        }
        if ("向右后方行驶".equals(action)) {
            return R.string.icon_right_rear;
        }
        if ("直行".equals(action)) {
            return R.string.icon_straight;
        }
        if ("减速行驶".equals(action)) {
            return R.string.icon_speed_cut;
        }
        return R.string.icon_straight;
    }

    /**
     * 逆地理编码
     *
     * @param latLonPoint
     */
    public static void geocodeSearch(Context context, LatLonPoint latLonPoint, GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener) {
        // Does nothing when any argument is null, so the listener is never called in that case.
        if (context == null || onGeocodeSearchListener == null || latLonPoint == null) {
            return;
        }
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        // Reverse-geocode query with radius 50 around the point, in the AMap coordinate system;
        // the answer arrives in onRegeocodeSearched of the given listener.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);
        // The listener is registered before the asynchronous request starts, so the result has a
        // receiver when it returns.
        geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 关键字搜索地点
     *
     * @param keywords
     */
    public static void geocodeSearch(String keywords, Callback callback) {
        if (callback == null || TextUtils.isEmpty(keywords)) {
            return;
        }
        // The application id fills the appname slot; the callback gets whatever OkHttp's get
        // delivers for this request.
        String url = String.format(aMapGeocodeSearch, "YOUR_AMAP_KEY", DeviceUtils.getApplicationId(), keywords);
        OkHttp.getInstance().get(url, callback);
    }

    /**
     * 逆地理编码
     *
     * @param latLonPoint
     */
    public static void geocodeSearch(List<LatLonPoint> latLonPoint, Callback callback) {
        if (callback == null || CommonUtils.isEmpty(latLonPoint)) {
            return;
        }
        // Builds "lng,lat|lng,lat" with longitude first, the same order getFirstLatLonPoint parses
        // back; the separator goes before every point except the first.
        StringBuilder location = new StringBuilder();
        for (LatLonPoint point : latLonPoint) {
            if (location.length() > 0) {
                location.append("|");
            }
            location.append(point.getLongitude() + "," + point.getLatitude());
        }
        String url = String.format(aMapGeocodeSearch2, "YOUR_AMAP_KEY", location.toString());
        OkHttp.getInstance().get(url, callback);
    }


    /**
     * Reads the first POI's "lng,lat" location and swaps it into LatLonPoint(lat, lng), e.g.
     * "120.1,30.2" gives latitude 30.2 and longitude 120.1. It returns null when there are no POIs
     * or the location is empty. It also returns null when the location does not split into exactly
     * two parts, or when a part is not a number (the parse exception is caught and printed).
     */
    public static LatLonPoint getFirstLatLonPoint(RegeoCode regeoCode) {
        if (regeoCode == null || CommonUtils.isEmpty(regeoCode.getPois())) {
            return null;
        }
        RegeoCode.PoisBean bean = regeoCode.getPois().get(0);
        if (bean != null && !TextUtils.isEmpty(bean.getLocation())) {
            try {
                String[] loc = bean.getLocation().split(",");
                if (loc != null && loc.length == 2) {
                    return new LatLonPoint(Double.parseDouble(loc[1]), Double.parseDouble(loc[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 地址转坐标
     *
     * @param addressName
     */
    public static void geocodeSearch(Context context, String addressName, GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener) {
        // Forward geocoding; the answer arrives in onGeocodeSearched of the listener, and null or
        // empty arguments make it return without searching.
        if (context == null || onGeocodeSearchListener == null || TextUtils.isEmpty(addressName)) {
            return;
        }
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        // The city argument 全国 searches the whole country rather than a single city.
        GeocodeQuery query = new GeocodeQuery(addressName, "全国");
        geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 当前位置到目标位置的距离
     *
     * @param context
     * @param currentLatLng  当前位置
     * @param targetLatitude  目标纬度
     * @param targetLongitude 目标经度
     */
    public static void distanceSearch(Context context, Location currentLatLng, double targetLatitude, double targetLongitude, DistanceSearch.OnDistanceSearchListener onDistanceSearchListener) {
        // Only context and location are checked. The driving distance from the single
        // current-location origin to the target arrives in the listener.
        if (context == null || currentLatLng == null) {
            return;
        }
        DistanceSearch distanceSearch = new DistanceSearch(context);
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> latLonPoints = new ArrayList<>();
        latLonPoints.add(new LatLonPoint(currentLatLng.getLatitude(), currentLatLng.getLongitude()));
        distanceQuery.setOrigins(latLonPoints);
        distanceQuery.setDestination(new LatLonPoint(targetLatitude, targetLongitude));
        distanceQuery.setType(com.amap.api.services.route.DistanceSearch.TYPE_DRIVING_DISTANCE);
        distanceSearch.setDistanceSearchListener(onDistanceSearchListener);
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }

    /**
     * 路线 距离查询
     *
     * @param start
     * @param desc
     */
    public static void distanceSearch(Context context, LatLonPoint start, LatLonPoint desc, DistanceSearch.OnDistanceSearchListener onDistanceSearchListener) {
        // Only context is checked; start and desc go into the query as given, with driving
        // distance as the type.
        if (context == null) {
            return;
        }
        DistanceSearch distanceSearch = new DistanceSearch(context);
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> lonPoints = new ArrayList<>();
        lonPoints.add(start);

        distanceQuery.setOrigins(lonPoints);
        distanceQuery.setDestination(desc);
        distanceQuery.setType(com.amap.api.services.route.DistanceSearch.TYPE_DRIVING_DISTANCE);
        distanceSearch.setDistanceSearchListener(onDistanceSearchListener);
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }

    /**
     * Straight-line distance from the SDK. If either point is null, it returns Integer.MAX_VALUE
     * as a float (about 2.147e9), which is larger than any real distance.
     */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        if (start != null && end != null) {
            return AMapUtils.calculateLineDistance(start, end);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Same contract as the LatLng overload, converting each point to LatLng first; the two
     * Location overloads below do the same.
     */
    public static float calculateLineDistance(LatLonPoint start, LatLonPoint end) {
        if (start != null && end != null) {
            return AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
                    new LatLng(end.getLatitude(), end.getLongitude()));
        }
        return Integer.MAX_VALUE;
    }

    public static float calculateLineDistance(Location start, Location end) {
        if (start != null && end != null) {
            return AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
                    new LatLng(end.getLatitude(), end.getLongitude()));
        }
        return Integer.MAX_VALUE;
    }

    public static float calculateLineDistance(Location start, LatLonPoint end) {
        if (start != null && end != null) {
            return AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(), start.getLongitude()),
                    new LatLng(end.getLatitude(), end.getLongitude()));
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Percent of the straight-line way covered: (startToEnd - curToEnd) * 100 / startToEnd,
     * truncated toward zero. For example, 1000 and 250 give 75. It goes negative when the current
     * point is farther from the end than the start is, and returns 0 when start and end coincide.
     */
    public static int getProgress(LatLng startPoint, LatLng curLocation, LatLng endPoint) {
        float startToEndDistance = calculateLineDistance(startPoint, endPoint);
        if (startToEndDistance > 0) {
            return (int) ((startToEndDistance - calculateLineDistance(curLocation, endPoint)) * 100 / startToEndDistance);
        }

        return 0;
    }


    /**
     * 判断GPS是否打开
     */
    public static boolean isOPen(final Context context) {
        // The result depends on the GPS provider alone: with only network location enabled, it
        // returns false.
        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps) {
            return true;
        }

        return false;
    }

    /**
     * 打开系统位置设置页面
     *
     * @param context
     */
    public static void openGPS(Activity context) {
        // Opens the system location-source settings screen from the given Activity.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Formatted address of a reverse-geocode result, or null when the result or its address is
     * missing.
     */
    public static String getAddress(RegeocodeResult result) {
        if (result != null) {
            RegeocodeAddress address = result.getRegeocodeAddress();
            if (address != null) {
                return address.getFormatAddress();
            }
        }
        return null;
    }

    /**
     * Reverse-geocodes curLocation and passes only successful, non-null results to callback.
     * Nothing is delivered when the location is null, the search fails, or the activity is
     * finishing by the time the answer arrives.
     */
    public static void formatAddress(final Activity context, Location curLocation, final Callback<RegeocodeResult> callback) {
        if (curLocation != null) {
            geocodeSearch(context.getApplicationContext(), new LatLonPoint(curLocation.getLatitude(), curLocation.getLongitude()), new GeocodeSearch.OnGeocodeSearchListener() {

                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
                    // Answers that arrive after the activity has begun finishing are dropped.
                    if (context.isFinishing()) {
                        return;
                    }
                    if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null) {
                            callback.onCallback(result);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int resultCode) {
                }
            });
        }
    }

    /**
     * Starts one asynchronous drive-route search per FromAndTo. Each writes into its own slot of a
     * shared array by index, so the list handed to callback follows the input order whatever order
     * the answers arrive in. Callback runs only when a check finds every slot non-null, so a null
     * result keeps it from running.
     */
    public static void routeSearch(Activity activity, List<RouteSearch.FromAndTo> fromTos, final Callback<List<DriveRouteResult>> callback) {
        if (!CommonUtils.isEmpty(fromTos) && callback != null) {
            final DriveRouteResult[] routeResults = new DriveRouteResult[fromTos.size()];
            for (int i = 0; i < fromTos.size(); i++) {
                RouteSearch.FromAndTo fromTo = fromTos.get(i);
                RouteSearch routeSearch = new RouteSearch(activity);
                // Default driving mode; the remaining query arguments are left null or empty.
                routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromTo, RouteSearch.DrivingDefault, null, null, ""));
                // Final copy of i so each anonymous listener writes to the slot of its own
                // iteration.
                final int index = i;
                routeSearch.setRouteSearchListener(new OnRouteSearchListener() {
                    @Override
                    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                        routeResults[index] = driveRouteResult;
                        checkRouteSearchFinish(routeResults, callback);
                    }
                });
            }
        }
    }

    /**
     * Scans for the first null slot, and only when there is none copies the whole array in order
     * into a list for callback. Synchronized on the AMapUtil class, so checks from different
     * searches run one at a time.
     */
    private synchronized static void checkRouteSearchFinish(DriveRouteResult[] driveRouteResults, Callback<List<DriveRouteResult>> callback) {
        int i = 0;
        while (i < driveRouteResults.length && driveRouteResults[i] != null) {
            i++;
        }
        if (i >= driveRouteResults.length) {
            List<DriveRouteResult> results = new ArrayList<>();
            for (i = 0; i < driveRouteResults.length; i++) {
                results.add(driveRouteResults[i]);
            }
            callback.onCallback(results);
        }
    }

    /**
     * Exact coordinate match via Double.compare, so NaN equals NaN and 0.0 differs from -0.0; a
     * null on either side gives false, even when both are null.
     */
    public static boolean equals(Location left, Location right) {
        return left != null && right != null && Double.compare(left.getLatitude(), right.getLatitude()) == 0 && Double.compare(left.getLongitude(), right.getLongitude()) == 0;
    }

    /**
     * Maps a numeric direction code to an icon-font resource. Code 1 yields 0 rather than a
     * resource id, and codes without a case, such as 9, keep the straight-ahead default.
     */
    public static int getDriveActionID(int direction) {
        int resId = R.string.icon_straight;
        switch (direction) {
            case 15:
                resId = R.string.icon_dest;
                break;
            case 1:
                resId = 0;
                break;
            case 2:
                resId = R.string.icon_turn_left;
                break;
            case 3:
                resId = R.string.icon_turn_right;
                break;
            case 4:
                resId = R.string.icon_left_front;
                break;
            case 5:
                resId = R.string.icon_right_front;
                break;
            case 6:
                resId = R.string.icon_left_rear;
                break;
            case 7:
                resId = R.string.icon_right_rear;
                break;
            case 8:
                resId = R.string.icon_left_turn_around;
                break;
            case 10:
                resId = R.string.icon_way_point;
                break;
            case 19:
                resId = R.string.icon_right_turn_around;
                break;
            case 20:
                resId = R.string.icon_speed_cut;
                break;
        }
        return resId;
    }
}
