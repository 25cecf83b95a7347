// Robolectric stand-in for the search bar of AMap's route component (PoiInputSearchWidget, navi-3dmap 10.0.800), which
// inflates its inputs from the SDK's packed resources that the JVM cannot read: an empty RelativeLayout.
package com.gallarix.stubs.amap;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.navi.view.PoiInputSearchWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(PoiInputSearchWidget.class)
public class ShadowPoiInputSearchWidget extends ShadowViewGroup {
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
    }

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs, int defStyle) {
    }
}
