// Robolectric stand-in for AMap's route/navigation component entry (AmapNaviPage, navi-3dmap 10.0.800), which starts
// the native engine before opening its screen: showRouteActivity opens the given route activity as the SDK does, with
// the start, end and way points in the intent's Bundle "data" ("start_poi", "end_poi", "ways"), and keeps the callback.
package com.gallarix.stubs.amap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.NaviPoi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(AmapNaviPage.class)
public class ShadowAmapNaviPage {
    private INaviInfoCallback callback;
    private AmapNaviParams params;

    @Implementation
    protected void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        showRouteActivity(context, params, callback, AmapRouteActivity.class);
    }

    @Implementation
    protected void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback,
                                     Class<? extends AmapRouteActivity> target) {
        this.callback = callback;
        this.params = params;
        Bundle data = new Bundle();
        data.putParcelable(AmapRouteActivity.POI_START, params.getStart());
        data.putParcelable(AmapRouteActivity.POI_END, params.getEnd());
        if (params.getWays() != null) {
            data.putParcelableArrayList(AmapRouteActivity.POI_WAYS, new ArrayList<NaviPoi>(params.getWays()));
        }
        context.startActivity(new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(AmapRouteActivity.POI_DATA, data));
    }

    /** The route the page was last opened with. */
    public AmapNaviParams getParams() {
        return params;
    }

    @Implementation
    protected INaviInfoCallback getCallback() {
        return callback;
    }
}
