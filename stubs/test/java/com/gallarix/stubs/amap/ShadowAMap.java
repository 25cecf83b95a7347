// Robolectric stand-in for the location behind AMap's "my location" layer (AMap.setMyLocationEnabled), which needs
// AMap's location service: a map with the layer on reports the position a test or run gives setLocation, to its
// OnMyLocationChangeListener on the main thread and through getMyLocation. The rest of AMap is the real SDK's.
package com.gallarix.stubs.amap;

import android.location.Location;

import com.amap.api.maps.AMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

@Implements(AMap.class)
public class ShadowAMap {
    private static final Set<ShadowAMap> locating = new LinkedHashSet<>();
    private static Location location;
    private AMap.OnMyLocationChangeListener listener;

    /** The device's position from now on, reported to every map with the layer on. */
    public static void setLocation(Location fix) {
        location = fix;
        for (ShadowAMap map : new ArrayList<>(locating)) {
            map.report();
        }
    }

    @Resetter
    public static void reset() {
        locating.clear();
        location = null;
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            locating.remove(this);
        } else if (locating.add(this) && location != null) {
            report();
        }
    }

    @Implementation
    protected void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected Location getMyLocation() {
        return locating.contains(this) ? location : null;
    }

    private void report() {
        final Location fix = new Location(location);
        StraightRoads.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && locating.contains(ShadowAMap.this)) {
                    listener.onMyLocationChange(fix);
                }
            }
        });
    }
}
