/*
 * Gives INaviInfoCallback do-nothing defaults, so a subclass overrides only the events it needs;
 * onStartNavi only logs. onInitNaviFailure and onArriveDestination, which NaviActivity forwards
 * to, are not implemented here and are left to the concrete subclass.
 */
package com.gallarix.platform.mvp.ui.activity.navi;

import android.view.View;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.gallarix.arms.utils.LogUtils;

/**
 * 导航回调
 */

public abstract class NaviInfoCallbackImp implements INaviInfoCallback {
    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onStartNavi(int type) {
        LogUtils.debugInfo("启动导航后的回调函数");
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviView() {
        // Both view getters return null, so no custom view is supplied.
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }
}
