// Robolectric stand-in for AMap's navigation view (AMapNaviView, navi-3dmap 10.0.800), whose renderer is native and
// leaves getMap() null in the JVM: the view holds a plain AMap MapView, getMap() is that map, the lifecycle calls go
// to it, and the view options are kept. Guidance reaches the app through the AMapNavi listeners (ShadowAMapNavi).
package com.gallarix.stubs.amap;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(AMapNaviView.class)
public class ShadowAMapNaviView extends ShadowViewGroup {
    @RealObject
    private AMapNaviView real;
    private MapView map;
    private AMapNaviViewOptions options;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
    }

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs, int defStyle) {
    }

    @Implementation
    protected void onCreate(Bundle state) {
        map = new MapView(real.getContext());
        real.addView(map, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        map.onCreate(state);
    }

    @Implementation
    protected AMap getMap() {
        return map == null ? null : map.getMap();
    }

    @Implementation
    protected void setViewOptions(AMapNaviViewOptions options) {
        this.options = options;
    }

    @Implementation
    protected AMapNaviViewOptions getViewOptions() {
        return options;
    }

    @Implementation
    protected void onResume() {
        if (map != null) {
            map.onResume();
        }
    }

    @Implementation
    protected void onPause() {
        if (map != null) {
            map.onPause();
        }
    }

    @Implementation
    protected void onSaveInstanceState(Bundle state) {
        if (map != null) {
            map.onSaveInstanceState(state);
        }
    }

    @Implementation
    protected void onDestroy() {
        if (map != null) {
            map.onDestroy();
        }
    }
}
