// Robolectric stand-in for AMap's reverse geocoding (GeocodeSearch.getFromLocationAsyn, search 7.9.0), whose server
// is out of reach: the address is a plain text of the point's coordinates, e.g. "北纬39.90000 东经116.40000"; within
// 60 km of the centre of 北京市 or 天津市 the province and city are that city, elsewhere they are empty; there is no
// district or township. A query without a point is answered with 1901 (invalid parameter).
package com.gallarix.stubs.amap;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Locale;

@Implements(GeocodeSearch.class)
public class ShadowGeocodeSearch {
    private static final String[] CITIES = {"北京市", "天津市"};
    private static final LatLng[] CENTRES = {new LatLng(39.9042, 116.4074), new LatLng(39.0842, 117.2009)};
    private GeocodeSearch.OnGeocodeSearchListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        RegeocodeResult result = null;
        if (p != null) {
            RegeocodeAddress address = new RegeocodeAddress();
            address.setFormatAddress(String.format(Locale.US, "%s%.5f %s%.5f", p.getLatitude() < 0 ? "南纬" : "北纬",
                    Math.abs(p.getLatitude()), p.getLongitude() < 0 ? "西经" : "东经", Math.abs(p.getLongitude())));
            for (int i = 0; i < CITIES.length; i++) {
                if (AMapUtils.calculateLineDistance(new LatLng(p.getLatitude(), p.getLongitude()), CENTRES[i]) < 60000) {
                    address.setProvince(CITIES[i]);
                    address.setCity(CITIES[i]);
                }
            }
            result = new RegeocodeResult(query, address);
        }
        final RegeocodeResult answer = result;
        StraightRoads.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(answer, answer != null ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                }
            }
        });
    }
}
