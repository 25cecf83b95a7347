/*
 * Fills the six injected fields of a MainActivity: the presenter, a runtime-permission helper, a
 * location-marker style, a route-search client, vehicle info for AMap navigation, and the adapter
 * for the navigation-type list. The constructor and create only hold the providers. injectMembers
 * then takes one value from each provider per call and stores it in the activity. The presenter is
 * passed to the base-activity injector. The other five are assigned by this class's static
 * setters, which can also be called one at a time.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.route.RouteSearch;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.base.BaseActivity_MembersInjector;
import com.gallarix.platform.mvp.presenter.MainPresenter;
import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    //Presenter
    private final Provider<MainPresenter> mPresenterProvider;
    //动态权限
    private final Provider<RxPermissions> mRxPermissionsProvider;
    //定位蓝点
    private final Provider<MyLocationStyle> myLocationStyleProvider;
    //路线请求
    private final Provider<RouteSearch> mRouteSearchProvider;
    //车辆信息
    private final Provider<AMapCarInfo> mAMapCarInfoProvider;
    //导航类型列表适配器
    private final Provider<SelectListAdapter> mAmapNaviTypeAdapterProvider;


    /**
     * create forwards its arguments to this constructor by position, so the two parameter lists
     * must stay in the same order. Every provider has a distinct type argument, so a swapped pair
     * fails to compile instead of wiring the wrong object.
     */
    public MainActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider,
                                        Provider<RxPermissions> mRxPermissionsProvider,
                                        Provider<MyLocationStyle> myLocationStyleProvider,
                                        Provider<RouteSearch> mRouteSearchProvider,
                                        Provider<AMapCarInfo> mAMapCarInfoProvider,
                                        Provider<SelectListAdapter> mAmapNaviTypeAdapterProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mRxPermissionsProvider = mRxPermissionsProvider;
        this.myLocationStyleProvider = myLocationStyleProvider;
        this.mRouteSearchProvider = mRouteSearchProvider;
        this.mAMapCarInfoProvider = mAMapCarInfoProvider;
        this.mAmapNaviTypeAdapterProvider = mAmapNaviTypeAdapterProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<MainPresenter> mPresenterProvider,
                                                       Provider<RxPermissions> mRxPermissionsProvider,
                                                       Provider<MyLocationStyle> myLocationStyleProvider,
                                                       Provider<RouteSearch> mRouteSearchProvider,
                                                       Provider<AMapCarInfo> mAMapCarInfoProvider,
                                                       Provider<SelectListAdapter> mAmapNaviTypeAdapterProvider) {
        return new MainActivity_MembersInjector(mPresenterProvider,
                mRxPermissionsProvider,
                myLocationStyleProvider,
                mRouteSearchProvider,
                mAMapCarInfoProvider,
                mAmapNaviTypeAdapterProvider);
    }

    /**
     * Each get() runs once per call. Whether two activities receive the same AMapCarInfo or
     * adapter therefore depends on how that provider is scoped, not on this method.
     */
    @Override
    public void injectMembers(MainActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        injectMRxPermissions(instance, mRxPermissionsProvider.get());
        injectMyLocationStyle(instance, myLocationStyleProvider.get());
        injectMRouteSearch(instance, mRouteSearchProvider.get());
        injectMAMapCarInfo(instance, mAMapCarInfoProvider.get());
        injectMAmapNaviTypeAdapter(instance, mAmapNaviTypeAdapterProvider.get());
    }

    /**
     * Like the setters after it, this assigns the field directly, so MainActivity must keep each
     * injected field non-private. A null instance throws NullPointerException.
     */
    public static void injectMRxPermissions(MainActivity instance, RxPermissions mRxPermissions) {
        instance.mRxPermissions = mRxPermissions;
    }

    public static void injectMyLocationStyle(MainActivity instance, MyLocationStyle myLocationStyle) {
        instance.myLocationStyle = myLocationStyle;
    }

    public static void injectMRouteSearch(MainActivity instance, RouteSearch mRouteSearch) {
        instance.mRouteSearch = mRouteSearch;
    }

    /**
     * The vehicle info and navigation-type adapter are stored as given. This class does not
     * configure them or check them for null.
     */
    public static void injectMAMapCarInfo(MainActivity instance, AMapCarInfo mAMapCarInfo) {
        instance.mAMapCarInfo = mAMapCarInfo;
    }

    public static void injectMAmapNaviTypeAdapter(MainActivity instance, SelectListAdapter mAmapNaviTypeAdapter) {
        instance.mAmapNaviTypeAdapter = mAmapNaviTypeAdapter;
    }
}
