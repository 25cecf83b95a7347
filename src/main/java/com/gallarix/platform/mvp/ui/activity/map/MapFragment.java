/*
 * Hosts an AMap map inside a TextureMapFragment and exposes it to the rest of the screen. Setup
 * runs in a fixed order: initView commits the child map fragment, initData fetches the AMap from
 * it and registers for the load callback, and onMapLoaded configures the map through initMap
 * before telling readyListener it is ready. Until that load callback, markerManager is null, so
 * markLocation does nothing and getMarkerManager returns null. The first location fix centers the
 * camera once, and onDestroy releases the marker manager and the map and drops the listener.
 */
package com.gallarix.platform.mvp.ui.activity.map;

import android.app.FragmentTransaction;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.base.BaseFragment;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.platform.R;
import com.gallarix.platform.common.MapApprovalInfo;
import com.gallarix.platform.di.component.MapComponent;
import com.gallarix.platform.di.module.MapFragmentModule;
import com.gallarix.platform.mvp.contract.MainContract;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.presenter.MainPresenter;

public class MapFragment extends BaseFragment<MainPresenter> implements
        AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener, MainContract.MainMapView {

    TextureMapFragment mapFragment;
    AMap aMap;
    MyLocationStyle myLocationStyle;
    RxPermissions rxPermissions;
    MapListener readyListener;
    /**
     * Last marker clicked or placed by markLocation; the map touch listener hides its info window.
     */
    Marker selectedMarker;
    /**
     * Set on the first non-null location fix, so later fixes never pull the camera back.
     */
    boolean locationCentered = false;
    MapMarkerManager markerManager;
    // invisible marker kept at the camera target while the camera moves
    private Marker cameraMarker;

    private void initMap() {
        // Created before the aMap.clear() below, so anything added to the map before this point is
        // removed by that clear.
        markerManager = new MapMarkerManager(aMap);
        // Copies the map's approval numbers into static fields of MapApprovalInfo, where they stay
        // readable without a map reference.
        MapApprovalInfo.mapContentApprovalNumber = aMap.getMapContentApprovalNumber();
        MapApprovalInfo.satelliteImageApprovalNumber = aMap.getSatelliteImageApprovalNumber();
        aMap.clear();
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
        aMap.showIndoorMap(false);
        aMap.setTrafficEnabled(false);
        aMap.showBuildings(false);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                selectedMarker = marker;
                // Returning true marks the click as handled, so markers without a title open no
                // info window. Titled markers fall through to AMap's default handling.
                if (TextUtils.isEmpty(marker.getTitle())) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (selectedMarker != null)
                    if (selectedMarker.isInfoWindowShown()) {
                        selectedMarker.hideInfoWindow();
                    }
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // The previous transparent marker is removed before a new one is added, so at most
                // one follows the camera target. The isRemoved check avoids removing a marker
                // twice.
                if (cameraMarker != null && !cameraMarker.isRemoved())
                    cameraMarker.remove();
                MarkerOptions options = new MarkerOptions().position(cameraPosition.target).alpha(0f);
                cameraMarker = aMap.addMarker(options);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (cameraMarker != null && !cameraMarker.isRemoved())
                    cameraMarker.remove();
            }
        });
    }


    @Override
    public View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_main_map, container, false);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mapFragment = new TextureMapFragment();
        // Uses the activity's framework FragmentManager, not a child manager, to place the map in
        // the R.id.amap container, and the commit is not applied immediately.
        android.app.FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.amap, mapFragment);
        transaction.commit();
    }

    public void markLocation(LatLng latLng) {
        if (markerManager != null)
            selectedMarker = markerManager.addMarker(latLng);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        MapFragmentModule mapFragmentModule = new MapFragmentModule(this);
        MapComponent.builder().appComponent(appComponent).mapFragmentModule(mapFragmentModule).build().inject(this);
        // Reads the location style and permission helper directly from the module instance rather
        // than through injected fields.
        myLocationStyle = mapFragmentModule.provideMyLocationStyle();
        rxPermissions = mapFragmentModule.provideRxPermissions();
    }

    public void setReadyListener(MapListener listener) {
        readyListener = listener;
    }

    @Override
    public void initData() {
        // When getMap returns null, no load listener is set, so initMap and the ready callback do
        // not run.
        aMap = mapFragment.getMap();
        if (aMap != null)
            aMap.setOnMapLoadedListener(this);
    }

    public AMap getAMap() {
        return aMap;
    }

    public MapMarkerManager getMarkerManager() {
        return markerManager;
    }

    public void moveToMyLocation() {
        if (aMap != null) {
            // This is null before the first fix, and then the camera stays put. Unlike
            // onMyLocationChange, this animates the camera and keeps the current zoom.
            Location location = aMap.getMyLocation();
            if (location != null) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
                aMap.animateCamera(cameraUpdate);
            }
        }
    }

    public Location getMyLocation() {
        if (aMap != null) {
            return aMap.getMyLocation();
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the marker manager before clearing the map, then nulls both so later calls to
        // moveToMyLocation and getMyLocation see no map.
        if (markerManager != null) {
            markerManager.destroy();
            markerManager = null;
        }
        if (aMap != null) {
            aMap.clear();
            aMap = null;
        }
        readyListener = null;
        super.onDestroy();
    }

    @Override
    public void onLoadData(Result result) {
    }

    @Override
    public void onMapLoaded() {
        initMap();
        // Map configuration finishes before the listener runs, so code in onMapReady can rely on
        // markerManager and the map settings.
        if (readyListener != null)
            readyListener.onMapReady();
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null && !locationCentered) {
            locationCentered = true;
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // Moves the camera instantly to the fix at zoom level 16.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16f);
            aMap.moveCamera(cameraUpdate);
        }
    }
}
