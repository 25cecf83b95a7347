/*
 * Fills the dependency fields of a MainFragment from four providers: the presenter, a
 * location-marker style, a runtime-permission helper and a route-search client. The injector is
 * made once through create or the constructor, and injectMembers is then called on each fragment
 * instance. The presenter is set through the shared base-fragment injector. The other three are
 * assigned by the static setters below, and each call pulls a fresh value from every provider.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.route.RouteSearch;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.base.BaseFragment_MembersInjector;
import com.gallarix.platform.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
    //Presenter
    private final Provider<MainPresenter> mPresenterProvider;
    //定位样式
    private final Provider<MyLocationStyle> myLocationStyleProvider;
    //动态权限请求
    private final Provider<RxPermissions> mRxPermissionsProvider;
    //路线搜索
    private final Provider<RouteSearch> mRouteSearchProvider;


    /**
     * create forwards its arguments here by position, so keep both parameter lists in the same
     * order. Their distinct types turn a swap into a compile error.
     */
    public MainFragment_MembersInjector(Provider<MainPresenter> mPresenterProvider,
                                        Provider<MyLocationStyle> myLocationStyleProvider,
                                        Provider<RxPermissions> mRxPermissionsProvider,
                                        Provider<RouteSearch> mRouteSearchProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.myLocationStyleProvider = myLocationStyleProvider;
        this.mRxPermissionsProvider = mRxPermissionsProvider;
        this.mRouteSearchProvider = mRouteSearchProvider;
    }

    public static MembersInjector<MainFragment> create(Provider<MainPresenter> mPresenterProvider,
                                                       Provider<MyLocationStyle> myLocationStyleProvider,
                                                       Provider<RxPermissions> mRxPermissionsProvider,
                                                       Provider<RouteSearch> mRouteSearchProvider) {
        return new MainFragment_MembersInjector(mPresenterProvider,
                myLocationStyleProvider,
                mRxPermissionsProvider,
                mRouteSearchProvider);
    }

    /**
     * Each provider is asked once per call. Whether fragments share an instance is decided by the
     * provider, not by this class.
     */
    @Override
    public void injectMembers(MainFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        injectMyLocationStyle(instance, myLocationStyleProvider.get());
        injectMRxPermissions(instance, mRxPermissionsProvider.get());
        injectMRouteSearch(instance, mRouteSearchProvider.get());
    }

    /**
     * The setters assign fields directly, so MainFragment must keep myLocationStyle,
     * mRxPermissions and mRouteSearch non-private. A null instance throws NullPointerException.
     */
    public static void injectMyLocationStyle(MainFragment instance, MyLocationStyle myLocationStyle) {
        instance.myLocationStyle = myLocationStyle;
    }

    public static void injectMRxPermissions(MainFragment instance, RxPermissions mRxPermissions) {
        instance.mRxPermissions = mRxPermissions;
    }

    public static void injectMRouteSearch(MainFragment instance, RouteSearch mRouteSearch) {
        instance.mRouteSearch = mRouteSearch;
    }
}
