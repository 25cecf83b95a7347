// Robolectric stand-in for AMap's navigation engine (AMapNavi, navi-3dmap 10.0.800), which is native: a drive route
// is the straight path from the start through the way points to the end, answered to the listeners with
// onCalculateRouteSuccess; a listener once added hears onInitNaviSuccess. startNavi(EMULATOR) drives it at the
// emulator speed (60 km/h unless set): each second onLocationChange and onNaviInfoUpdate (remaining distance and
// time, the current leg's rest, the next turn icon), onArrivedWayPoint at each way point, and onEndEmulatorNavi at the
// end; the guidance text (onGetNavigationText) is told at the start, at each way point and at the end. GPS navigation only reports onStartNavi:
// the stand-in has no GPS. AMapNavi is a singleton, so the stand-in's state is kept once and reset between tests.
package com.gallarix.stubs.amap;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.enums.IconType;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.services.core.LatLonPoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(AMapNavi.class)
public class ShadowAMapNavi {
    private static final List<AMapNaviListener> listeners = new ArrayList<>();
    private static List<LatLonPoint> route;
    /** Distance from the start to each route point, in metres. */
    private static float[] at;
    private static float travelled;
    private static int speed = 60, nextWayPoint;
    private static boolean driving;
    private static Handler main;
    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            drive();
        }
    };

    @Resetter
    public static void reset() {
        halt();
        listeners.clear();
        route = null;
        speed = 60;
        driving = false;
    }

    @Implementation
    protected void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            StraightRoads.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitNaviSuccess();
                }
            });
        }
    }

    @Implementation
    protected void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    @Implementation
    protected void setEmulatorNaviSpeed(int kmPerHour) {
        speed = kmPerHour;
    }

    /**
     * The strategy argument is ignored in this stub, while the real engine plans the route by it.
     */
    @Implementation
    protected boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<LatLonPoint> ways = new ArrayList<>();
        if (wayPoints != null) {
            for (NaviLatLng p : wayPoints) {
                ways.add(p == null ? null : new LatLonPoint(p.getLatitude(), p.getLongitude()));
            }
        }
        NaviLatLng a = from == null || from.isEmpty() ? null : from.get(0);
        NaviLatLng b = to == null || to.isEmpty() ? null : to.get(0);
        return calculate(a == null ? null : new LatLonPoint(a.getLatitude(), a.getLongitude()), ways,
                b == null ? null : new LatLonPoint(b.getLatitude(), b.getLongitude()));
    }

    /**
     * The strategy is ignored here too.
     */
    @Implementation
    protected boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy) {
        List<LatLonPoint> ways = new ArrayList<>();
        if (wayPoints != null) {
            for (NaviPoi p : wayPoints) {
                ways.add(point(p));
            }
        }
        return calculate(point(from), ways, point(to));
    }

    @Implementation
    protected boolean startNavi(final int type) {
        if (route == null) {
            return false;
        }
        halt();
        if (type == NaviType.EMULATOR) {
            travelled = 0;
            nextWayPoint = 0;
            driving = true;
        }
        for (final AMapNaviListener l : new ArrayList<>(listeners)) {
            StraightRoads.post(new Runnable() {
                @Override
                public void run() {
                    l.onStartNavi(type);
                    if (type == NaviType.EMULATOR) {
                        l.onGetNavigationText("开始导航，全程" + Math.round(at[at.length - 1]) + "米");
                    }
                }
            });
        }
        schedule();
        return true;
    }

    @Implementation
    protected void pauseNavi() {
        handler().removeCallbacks(tick);
    }

    @Implementation
    protected void resumeNavi() {
        schedule();
    }

    @Implementation
    protected void stopNavi() {
        halt();
    }

    private static Handler handler() {
        if (main == null || main.getLooper() != Looper.getMainLooper()) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    /** The next second of an emulated drive, if one is on. */
    private static void schedule() {
        handler().removeCallbacks(tick);
        if (driving) {
            handler().postDelayed(tick, 1000);
        }
    }

    private static void halt() {
        handler().removeCallbacks(tick);
        driving = false;
    }

    private static LatLonPoint point(NaviPoi poi) {
        return poi == null || poi.getCoordinate() == null ? null
                : new LatLonPoint(poi.getCoordinate().latitude, poi.getCoordinate().longitude);
    }

    private static boolean calculate(LatLonPoint from, List<LatLonPoint> ways, LatLonPoint to) {
        final List<LatLonPoint> points = StraightRoads.through(from, ways, to);
        if (points == null) {
            return false;
        }
        halt();
        route = points;
        at = new float[points.size()];
        for (int i = 1; i < points.size(); i++) {
            at[i] = at[i - 1] + StraightRoads.distance(points.get(i - 1), points.get(i));
        }
        final AMapCalcRouteResult result = new AMapCalcRouteResult(0);
        // The route id is always 1 in this stub, where the real engine reports the ids of the
        // routes it planned.
        result.setRouteid(new int[]{1});
        for (final AMapNaviListener l : new ArrayList<>(listeners)) {
            StraightRoads.post(new Runnable() {
                @Override
                public void run() {
                    l.onCalculateRouteSuccess(result);
                    l.onCalculateRouteSuccess(result.getRouteid());
                }
            });
        }
        return true;
    }

    /** One second of the emulated drive. */
    private static void drive() {
        int last = route.size() - 1;
        travelled = Math.min(at[last], travelled + speed / 3.6f);
        int leg = 0;
        while (leg < last - 1 && at[leg + 1] <= travelled) {
            leg++;
        }
        LatLonPoint a = route.get(leg), b = route.get(leg + 1);
        float f = at[leg + 1] > at[leg] ? (travelled - at[leg]) / (at[leg + 1] - at[leg]) : 1;
        AMapNaviLocation location = new AMapNaviLocation();
        location.setCoord(new NaviLatLng(a.getLatitude() + f * (b.getLatitude() - a.getLatitude()),
                a.getLongitude() + f * (b.getLongitude() - a.getLongitude())));
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        location.setCurStepIndex(leg);
        NaviInfo info = new NaviInfo();
        info.setNaviType(NaviType.EMULATOR);
        info.setCurrentSpeed(speed);
        info.setCurStep(leg);
        info.setPathRetainDistance(Math.round(at[last] - travelled));
        info.setPathRetainTime(Math.round((at[last] - travelled) / (speed / 3.6f)));
        info.setCurStepRetainDistance(Math.round(at[leg + 1] - travelled));
        info.setCurStepRetainTime(Math.round((at[leg + 1] - travelled) / (speed / 3.6f)));
        info.setIconType(leg + 1 == last ? IconType.ARRIVED_DESTINATION : IconType.ARRIVED_WAYPOINT);
        // Road names are always empty in this stub, unlike the real engine, which names the
        // current and next road.
        info.setCurrentRoadName("");
        info.setNextRoadName("");
        List<AMapNaviListener> now = new ArrayList<>(listeners);
        for (AMapNaviListener l : now) {
            l.onLocationChange(location);
            l.onNaviInfoUpdate(info);
        }
        // Way points are route points 1 .. last-1.
        while (nextWayPoint < last - 1 && at[nextWayPoint + 1] <= travelled) {
            for (AMapNaviListener l : now) {
                l.onArrivedWayPoint(nextWayPoint);
                l.onGetNavigationText("到达第" + (nextWayPoint + 1) + "个途经点");
            }
            nextWayPoint++;
        }
        if (travelled >= at[last]) {
            driving = false;
            for (AMapNaviListener l : now) {
                l.onGetNavigationText("到达目的地，本次导航结束");
                l.onEndEmulatorNavi();
            }
        } else {
            schedule();
        }
    }
}
