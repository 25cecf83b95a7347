/*
 * Fills the dependency fields of an AMapFragment from four providers: the presenter, a
 * location-marker style, a runtime-permission helper and a route-search client. A caller makes the
 * injector once through create or the constructor, then calls injectMembers on each fragment
 * instance. Each call asks every provider for a value again. The presenter is handed to the shared
 * base-fragment injector, and the other three values are written straight into the fragment's
 * fields by the static setters below.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.route.RouteSearch;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.base.BaseFragment_MembersInjector;
import com.gallarix.platform.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AMapFragment_MembersInjector implements MembersInjector<AMapFragment> {
    //Presenter
    private final Provider<MainPresenter> mPresenterProvider;
    //定位蓝点
    private final Provider<MyLocationStyle> myLocationStyleProvider;
    //动态权限
    private final Provider<RxPermissions> mRxPermissionsProvider;
    //路线请求
    private final Provider<RouteSearch> mRouteSearchProvider;


    public AMapFragment_MembersInjector(Provider<MainPresenter> mPresenterProvider,
                                        Provider<MyLocationStyle> myLocationStyleProvider,
                                        Provider<RxPermissions> mRxPermissionsProvider,
                                        Provider<RouteSearch> mRouteSearchProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.myLocationStyleProvider = myLocationStyleProvider;
        this.mRxPermissionsProvider = mRxPermissionsProvider;
        this.mRouteSearchProvider = mRouteSearchProvider;
    }

    public static MembersInjector<AMapFragment> create(Provider<MainPresenter> mPresenterProvider,
                                                       Provider<MyLocationStyle> myLocationStyleProvider,
                                                       Provider<RxPermissions> mRxPermissionsProvider,
                                                       Provider<RouteSearch> mRouteSearchProvider) {
        return new AMapFragment_MembersInjector(mPresenterProvider,
                myLocationStyleProvider,
                mRxPermissionsProvider,
                mRouteSearchProvider);
    }

    /**
     * The presenter goes through the base-fragment injector rather than being assigned here, and
     * the three fragment-specific fields follow it. Whether two fragments share one object depends
     * on each provider, not on this class.
     */
    @Override
    public void injectMembers(AMapFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        injectMyLocationStyle(instance, myLocationStyleProvider.get());
        injectMRxPermissions(instance, mRxPermissionsProvider.get());
        injectMRouteSearch(instance, mRouteSearchProvider.get());
    }

    /**
     * Each static setter writes the field directly, so AMapFragment must keep myLocationStyle,
     * mRxPermissions and mRouteSearch visible to this package. A null instance throws
     * NullPointerException, and a null value is stored unchanged.
     */
    public static void injectMyLocationStyle(AMapFragment instance, MyLocationStyle myLocationStyle) {
        instance.myLocationStyle = myLocationStyle;
    }

    public static void injectMRxPermissions(AMapFragment instance, RxPermissions mRxPermissions) {
        instance.mRxPermissions = mRxPermissions;
    }

    public static void injectMRouteSearch(AMapFragment instance, RouteSearch mRouteSearch) {
        instance.mRouteSearch = mRouteSearch;
    }
}
