/*
 * Supplies the main screen's activity-scoped bindings: its view and model, RxPermissions, a map
 * location style and route search built from the view's activity, an empty location list, an empty
 * drive-segment adapter, a fixed truck profile and a travel-mode picker. Bindings needing an
 * Activity or resources read them from view.getActivity() when first requested, and the scope
 * makes the component reuse each result afterwards.
 */
package com.gallarix.platform.di.module;

import android.location.Location;

import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.route.RouteSearch;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.contract.MainContract;
import com.gallarix.platform.mvp.model.MainModel;
import com.gallarix.platform.mvp.model.entity.SelectItem;
import com.gallarix.platform.mvp.ui.adapter.DriveSegmentListAdapter;
import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class MainModule {

    /**
     * Set once at construction; every activity-dependent binding reads its Activity from this
     * view.
     */
    private MainContract.View view;

    public MainModule(MainContract.View view) {
        this.view = view;
    }

    /**
     * Three modes in fixed order, driving, riding and walking, each pairing a label with the
     * matching AmapNaviType value, so index 0 is driving.
     */
    @ActivityScope
    @Provides
    List<SelectItem> provideListItems() {
        List<SelectItem> list = new ArrayList<>();
        list.add(new SelectItem("驾车", AmapNaviType.DRIVER));
        list.add(new SelectItem("骑车", AmapNaviType.RIDE));
        list.add(new SelectItem("步行", AmapNaviType.WALK));
        return list;
    }

    @ActivityScope
    @Provides
    SelectListAdapter provideAdapter() {
        // Calls provideListItems directly instead of taking it as a parameter, so the adapter gets
        // its own three-item list, a different object from the scoped List<SelectItem> binding.
        return new SelectListAdapter(provideListItems());
    }

    @ActivityScope
    @Provides
    public RxPermissions provideRxPermissions() {
        // Scoped, so one RxPermissions for the view's activity is shared within the component.
        return new RxPermissions(view.getActivity());
    }

    @ActivityScope
    @Provides
    MainContract.View provideMainView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public MyLocationStyle provideLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location updates are requested every 4000 ms.
        myLocationStyle.interval(4000L);
        myLocationStyle.myLocationType(5);
        myLocationStyle.strokeColor(view.getActivity().getResources().getColor(R.color.half_transparent_blue));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(view.getActivity().getResources().getColor(R.color.half_transparent_blue));//设置圆形的填充颜色
        // The border width is 1.0 dp passed through ArmsUtils.dip2px together with the activity.
        myLocationStyle.strokeWidth(ArmsUtils.dip2px(view.getActivity(), 1.0F));
        return myLocationStyle;
    }

    @ActivityScope
    @Provides
    public RouteSearch provideRouteSearch() {
        // Created with the view's activity and cached per component, so all injection sites share
        // one RouteSearch.
        RouteSearch routeSearch = new RouteSearch(view.getActivity());
        return routeSearch;
    }

    @ActivityScope
    @Provides
    List<Location> provideLocations() {
        // Starts empty and is scoped, so every injection in one component shares this mutable list
        // and sees entries the others add.
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    DriveSegmentListAdapter provideDriveSegmentListAdapter() {
        // The adapter starts over a new empty list of its own.
        return new DriveSegmentListAdapter(new ArrayList<>());
    }

    @ActivityScope
    @Provides
    AMapCarInfo provideAMapCarInfo() {
        // Every field is a constant, string values plus two switches turned on, so each component
        // gets the same vehicle profile independent of any input.
        AMapCarInfo aMapCarInfo = new AMapCarInfo();
        aMapCarInfo.setCarType("1");
        aMapCarInfo.setCarNumber("京DFZ239");
        aMapCarInfo.setVehicleSize("4");
        aMapCarInfo.setVehicleLoad("2");
        aMapCarInfo.setVehicleWeight("2");
        aMapCarInfo.setVehicleLength("25");
        aMapCarInfo.setVehicleWidth("2");
        aMapCarInfo.setVehicleHeight("4");   //高度
        aMapCarInfo.setVehicleAxis("6");  //设置车辆轴数
        aMapCarInfo.setVehicleLoadSwitch(true);//设置是否考虑车辆吨位信息
        aMapCarInfo.setRestriction(true);
        return aMapCarInfo;
    }

    @ActivityScope
    @Provides
    public MainContract.Model provideMainModel(MainModel model) {
        return model;
    }

}
