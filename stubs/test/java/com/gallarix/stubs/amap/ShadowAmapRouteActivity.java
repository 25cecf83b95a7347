// Robolectric stand-in for the screen of AMap's route/navigation component (AmapRouteActivity, navi-3dmap 10.0.800),
// whose pages are drawn by the native engine: the screen holds only the component's search bar (a PoiInputSearchWidget
// in a RelativeLayout in a FrameLayout, as the SDK lays it out); its lifecycle marks only what Activity's would, and
// back finishes it.
package com.gallarix.stubs.amap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.view.PoiInputSearchWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@Implements(AmapRouteActivity.class)
public class ShadowAmapRouteActivity extends ShadowActivity {
    @RealObject
    private AmapRouteActivity real;

    @Implementation
    protected void onCreate(Bundle state) {
        FrameLayout root = new FrameLayout(real);
        RelativeLayout bar = new RelativeLayout(real);
        bar.addView(new PoiInputSearchWidget(real));
        root.addView(bar);
        real.setContentView(root);
        called();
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
        ReflectionHelpers.setField(Activity.class, real, "mCalled", true);
    }
}
