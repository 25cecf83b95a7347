/*
 * Shows a map that tracks the device's location and lets the user submit a corrected loading or
 * unloading address for a waybill. initView reads the waybill entity as JSON and the stop index
 * from the intent, builds a ModifyLogic bound to this activity and the pop-up image, then places a
 * MapFragment and configures it in initMap. Each location fix makes the image visible and hands
 * the location to ModifyLogic, which refreshes the address pop-up. Tapping the image reopens the
 * pop-up. The presenter's result arrives in onLoadData, which closes the screen on success.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.modify;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.di.component.DaggerWaybillComponent;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.utils.ViewUtils;

public class ModifyLocationActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View, AMap.OnMyLocationChangeListener {
    FrameLayout container;
    ImageView imgPop;
    /**
     * Defaults to -1 when the intent has no such extra; a negative index makes ModifyLogic skip
     * building the modification request.
     */
    private int index;//0表示装货，大于0表示卸货

    private WaybillDetail.WaybillEntityBean mWaybillEntity;
    private MapFragment mMapFragment;
    private AMap aMap;
    private ModifyLogic mModifyLogic;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerWaybillComponent
                .builder()
                .appComponent(appComponent)
                .waybillModule(new WaybillModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_location;
    }

    @Override
    public void initView(Bundle bundle) {
        String bean_json = getIntent().getStringExtra("PARAMS_DATA");
        // Gson returns null for a null string, and ModifyLogic then builds no modification entity.
        mWaybillEntity = new Gson().fromJson(bean_json, WaybillDetail.WaybillEntityBean.class);
        index = getIntent().getIntExtra("OTHER_DATA", -1);
        mMapFragment = new MapFragment();
        // The anonymous subclass supplies the anchor view and host activity that ModifyLogic reads
        // whenever it shows the pop-up, so imgPop only has to be bound by then.
        mModifyLogic = new ModifyLogic(mPresenter) {
            @Override
            public View getParentView() {
                return imgPop;
            }

            @Override
            public Activity getActivity() {
                return ModifyLocationActivity.this;
            }
        };
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, mMapFragment);
        fragmentTransaction.commit();
        // Runs after the fragment transaction so the map is taken from the fragment just placed in
        // the container.
        initMap();
    }

    private void initMap() {
        MyLocationStyle style = new MyLocationStyle();
        style.interval(1000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        style.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        style.strokeColor(getResources().getColor(R.color.half_transparent_blue));
        style.radiusFillColor(getResources().getColor(R.color.half_transparent_blue));
        // A 1 dp stroke is converted to pixels for the current screen density.
        style.strokeWidth(ArmsUtils.dip2px(this, 1));
        aMap = mMapFragment.getMap();
        aMap.clear();
        aMap.setMyLocationStyle(style);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位监听
        aMap.setOnMyLocationChangeListener(this);
        aMap.showIndoorMap(false);
        aMap.setTrafficEnabled(false);
        aMap.showBuildings(true);
    }


    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.modify_location);
        ViewUtils.setShadow(this);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // ModifyLogic creates the pop-up on the first location update, so the trigger is made
        // visible here rather than earlier.
        imgPop.setVisibility(View.VISIBLE);
        mModifyLogic.updateAddress(location, mWaybillEntity, index);
    }

    @Override
    public void onLoadData(Result result) {
        // Only success is handled: a toast is shown and the screen closes; a failed result leaves
        // the screen open.
        if (result.isSuccess()) {
            ArmsUtils.makeText("提交成功");
            finish();
        }
    }


    /**
     * Bound to clicks on imgPop; before any location has arrived, ModifyLogic shows an error
     * snackbar instead of the pop-up.
     */
    public void onClick() {
        mModifyLogic.showAddressAmendPopupWindow();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
