// Robolectric stand-in for the location behind AMap's "my location" layer (AMap.setMyLocationEnabled), which needs
// AMap's location service: a map with the layer on reports the position a test or run gives setLocation, to its
// OnMyLocationChangeListener on the main thread and through getMyLocation. The rest of AMap is the real SDK's; as
// nothing is drawn here, the markers, lines and camera moves the app makes are also kept for a run to read back, and a
// run can tap a marker (tapMarker) to get the info window the app's adapter makes for it.
package com.gallarix.stubs.amap;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(AMap.class)
public class ShadowAMap {
    private static final Set<ShadowAMap> locating = new LinkedHashSet<>();
    private static Location location;
    private AMap.OnMyLocationChangeListener listener;
    @RealObject
    private AMap realMap;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<Marker> added = new ArrayList<>();
    private AMap.OnMarkerClickListener markerClickListener;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private CameraUpdate camera;

    /** The device's position from now on, reported to every map with the layer on. */
    public static void setLocation(Location fix) {
        location = fix;
        for (ShadowAMap map : new ArrayList<>(locating)) {
            map.report();
        }
    }

    /** The device's position, as the location layer has it. */
    static Location location() {
        return location;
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

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        markers.add(options);
        Marker marker = reflector(AMapReflector.class, realMap).addMarker(options);
        added.add(marker);
        return marker;
    }

    @Implementation
    protected void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
        reflector(AMapReflector.class, realMap).setOnMarkerClickListener(listener);
    }

    @Implementation
    protected void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        reflector(AMapReflector.class, realMap).setInfoWindowAdapter(adapter);
    }

    /**
     * A tap on the first marker whose title holds the text, answered as the SDK does: the app's click listener first,
     * then, unless it took the tap, the info window that the app's adapter makes (null when none shows).
     */
    public View tapMarker(String titlePart) {
        for (Marker marker : added) {
            if (marker.getTitle() != null && marker.getTitle().contains(titlePart)) {
                if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
                    return null;
                }
                return infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            }
        }
        throw new AssertionError("no marker titled with " + titlePart);
    }

    @Implementation
    protected Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        return reflector(AMapReflector.class, realMap).addPolyline(options);
    }

    @Implementation
    protected void clear() {
        markers.clear();
        added.clear();
        polylines.clear();
        reflector(AMapReflector.class, realMap).clear();
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        camera = update;
        reflector(AMapReflector.class, realMap).moveCamera(update);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        camera = update;
        reflector(AMapReflector.class, realMap).animateCamera(update);
    }

    /** The markers added since the map was last cleared. */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    /** The lines added since the map was last cleared. */
    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    /** Where the last camera move asked to go (null for a move to bounds). */
    public CameraPosition getCameraTarget() {
        return camera == null ? null : camera.getCameraUpdateFactoryDelegate().cameraPosition;
    }

    @ForType(AMap.class)
    interface AMapReflector {
        @Direct
        Marker addMarker(MarkerOptions options);

        @Direct
        Polyline addPolyline(PolylineOptions options);

        @Direct
        void setOnMarkerClickListener(AMap.OnMarkerClickListener listener);

        @Direct
        void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter);

        @Direct
        void clear();

        @Direct
        void moveCamera(CameraUpdate update);

        @Direct
        void animateCamera(CameraUpdate update);
    }
}
