// Robolectric stand-in for AMap's reverse geocoding (GeocodeSearch.getFromLocationAsyn, search 7.9.0), whose server
// is out of reach: the address is a plain text of the point's coordinates, e.g. "北纬39.90000 东经116.40000"; there is
// no province, city, district or township. A query without a point is answered with 1901 (invalid parameter).
package com.gallarix.stubs.amap;

import android.content.Context;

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
