/*
 * A lazily created singleton that opens AMap's route component with AMapRouteActivity as the
 * hosting activity. It keeps the callback passed in so that activity can fetch it through
 * getCallback. Each call to showRouteActivity replaces the previous callback.
 */
package com.gallarix.platform.amap;

import android.content.Context;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.gallarix.platform.mvp.ui.activity.navi.AMapRouteActivity;

/**
 * 高德路线规划/导航组件的入口：以自定义的AMapRouteActivity打开组件，保存回调供其关闭时通知
 */
public class AMapNaviPage {

    private static AMapNaviPage instance;

    private AMapNaviListener mCallback;

    private AMapNaviPage() {
    }

    /**
     * synchronized, so concurrent first calls share one instance.
     */
    public static synchronized AMapNaviPage getInstance() {
        if (instance == null) {
            instance = new AMapNaviPage();
        }
        return instance;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, AMapNaviListener callback) {
        // The callback is stored before the component opens, so it is in place when the route
        // activity asks for it.
        this.mCallback = callback;
        // The SDK call gets null as its third argument; the callback is kept only in this object.
        AmapNaviPage.getInstance().showRouteActivity(context, params, null, AMapRouteActivity.class);
    }

    public AMapNaviListener getCallback() {
        return mCallback;
    }
}
