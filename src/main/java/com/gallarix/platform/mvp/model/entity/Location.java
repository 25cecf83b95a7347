/*
 * Pairs an AMap location fix with its reverse-geocoding result and exposes address parts and
 * coordinates from them. Address getters go through getRegeocodeAddress and fall back to an empty
 * string when no result or address is present. getLatlng reads the coordinates straight from the
 * location fix.
 */
package com.gallarix.platform.mvp.model.entity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Description: 逆地理编码
 */
public class Location {
    private AMapLocation aMapLocation;
    private RegeocodeResult regeocodeResult;

    public Location(AMapLocation aMapLocation, RegeocodeResult regeocodeResult) {
        this.aMapLocation = aMapLocation;
        this.regeocodeResult = regeocodeResult;
    }

    /**
     * Pattern shared by every address getter: a null result or a null address gives "", otherwise
     * the library's value is returned unchanged.
     */
    public String getCity() {
        RegeocodeAddress regeocodeAddress = getRegeocodeAddress();
        return regeocodeAddress != null ? regeocodeAddress.getCity() : "";
    }

    public String getCityCode() {
        RegeocodeAddress regeocodeAddress = getRegeocodeAddress();
        return regeocodeAddress != null ? regeocodeAddress.getCityCode() : "";
    }

    public String getDistrict() {
        RegeocodeAddress regeocodeAddress = getRegeocodeAddress();
        return regeocodeAddress != null ? regeocodeAddress.getDistrict() : "";
    }

    public String getFormatAddress() {
        RegeocodeAddress regeocodeAddress = getRegeocodeAddress();
        return regeocodeAddress != null ? regeocodeAddress.getFormatAddress() : "";
    }

    /**
     * 获得经纬度
     */
    public LatLng getLatlng() {
        // Unlike the address getters, this has no null check, so it requires a non-null
        // aMapLocation; it builds a new LatLng on each call.
        return new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
    }

    public String getProvince() {
        RegeocodeAddress regeocodeAddress = getRegeocodeAddress();
        return regeocodeAddress != null ? regeocodeAddress.getProvince() : "";
    }

    public RegeocodeAddress getRegeocodeAddress() {
        // Returns null when regeocodeResult is null or when the result's own getRegeocodeAddress
        // returns null; the getters above turn that null into "".
        if (regeocodeResult != null) return regeocodeResult.getRegeocodeAddress();
        return null;
    }

    public RegeocodeResult getRegeocodeResult() {
        return regeocodeResult;
    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }
}
