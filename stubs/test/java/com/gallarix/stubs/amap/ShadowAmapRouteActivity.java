// Robolectric stand-in for the screen of AMap's route/navigation component (AmapRouteActivity, navi-3dmap 10.0.800),
// whose pages are drawn by the native engine: the screen holds only the component's search bar (a PoiInputSearchWidget
// in a RelativeLayout in a FrameLayout, as the SDK lays it out); its lifecycle marks only what Activity's would, and
// back finishes it. On opening it plans the route as the component does, from the start (the device's position when
// none is given) through the way points to the end, along straight roads at the travel mode's speed.
package com.gallarix.stubs.amap;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.navi.view.PoiInputSearchWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@Implements(AmapRouteActivity.class)
public class ShadowAmapRouteActivity extends ShadowActivity {
    @RealObject
    private AmapRouteActivity real;
    private float[] route;

    @Implementation
    protected void onCreate(Bundle state) {
        FrameLayout root = new FrameLayout(real);
        RelativeLayout bar = new RelativeLayout(real);
        bar.addView(new PoiInputSearchWidget(real));
        root.addView(bar);
        real.setContentView(root);
        route = plan(((ShadowAmapNaviPage) Shadow.extract(AmapNaviPage.getInstance())).getParams());
        called();
    }

    /** The route planned on opening: metres and seconds, or null without a start or end. */
    public float[] getPlannedRoute() {
        return route;
    }

    private static float[] plan(AmapNaviParams params) {
        Location here = ShadowAMap.location();
        LatLonPoint start = point(params.getStart());
        if (start == null && here != null) {
            start = new LatLonPoint(here.getLatitude(), here.getLongitude());
        }
        List<LatLonPoint> ways = new ArrayList<>();
        if (params.getWays() != null) {
            for (NaviPoi way : params.getWays()) {
                ways.add(point(way));
            }
        }
        List<LatLonPoint> points = StraightRoads.through(start, ways, point(params.getEnd()));
        if (points == null) {
            return null;
        }
        float metres = 0;
        for (LatLonPoint[] leg : StraightRoads.legs(points)) {
            metres += StraightRoads.distance(leg[0], leg[1]);
        }
        float speed = params.getNaviType() == AmapNaviType.WALK ? 5 / 3.6f
                : params.getNaviType() == AmapNaviType.RIDE ? 15 / 3.6f : StraightRoads.SPEED;
        return new float[]{metres, metres / speed};
    }

    /** The point's place, or null for none (a start without one is the device's position). */
    private static LatLonPoint point(NaviPoi poi) {
        if (poi == null || poi.getCoordinate() == null) {
            return null;
        }
        return new LatLonPoint(poi.getCoordinate().latitude, poi.getCoordinate().longitude);
    }

    @Implementation
    protected void onStart() {
        called();
    }

    @Implementation
    protected void onResume() {
        called();
    }

    @Implementation
    protected void onPause() {
        called();
    }

    @Implementation
    protected void onStop() {
        called();
    }

    @Implementation
    protected void onDestroy() {
        called();
    }

    @Implementation
    protected void onBackPressed() {
        real.finish();
    }

    /** What Activity's own lifecycle methods mark, which the stand-in's replace. */
    private void called() {
        // Android throws SuperNotCalledException when a lifecycle call returns without this mark,
        // since the replaced methods never reach Activity's own.
        ReflectionHelpers.setField(Activity.class, real, "mCalled", true);
    }
}
