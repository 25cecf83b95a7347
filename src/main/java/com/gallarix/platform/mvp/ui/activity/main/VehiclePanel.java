/*
 * Fills a vehicle information panel inside a caller-supplied FrameLayout and handles its return,
 * navigation and horn buttons. The constructor binds the views. setMainActivity must be called
 * before data is loaded or a button is tapped, because loading, horn commands and navigation all
 * go through the activity. Results arrive through onLoadData, which passes only VehicleInfo on to
 * loadVehicleInfo; the stored vehicle is then the target of the distance check in vehicleControl.
 * Returning the car is left to subclasses through onReturnCar.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import android.content.res.Resources;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallarix.arms.http.imageloader.glide.ImageConfigImpl;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.VehicleInfo;
import com.gallarix.platform.mvp.presenter.MainPresenter;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/************************************************************
 * 类名称：VehiclePanel
 * 类描述：车辆信息面板
 ***********************************************************/
public abstract class VehiclePanel {
    @BindView(R.id.img_car) ImageView imgCar;
    @BindView(R.id.tv_quantity) TextView tvQuantity;
    @BindView(R.id.tv_life) TextView tvLife;
    @BindView(R.id.tv_model) TextView tvModel;
    @BindView(R.id.tv_vehicle_no) TextView tvVehicleNo;
    @BindView(R.id.tv_navi) CircleBackgroundTextView tvNavi;

    /**
     * Written by loadVehicleInfo and read by vehicleControl, so a horn command expects a vehicle
     * to have been loaded.
     */
    private VehicleInfo mVehicleInfo;

    /**
     * Null until setMainActivity; it supplies the location fragment, presenter, image loader and
     * navigation.
     */
    private MainActivity mMainActivity;

    public void setMainActivity(MainActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    /**
     * Root layout from the owner; binding and every resource lookup go through it.
     */
    private FrameLayout mVehiclePanel;

    public VehiclePanel(FrameLayout vehiclePanel) {
        mVehiclePanel = vehiclePanel;
        init();
    }

    private void init() {
        // Binding must come first because the next line styles tvNavi.
        ButterKnife.bind(this, mVehiclePanel);
        tvNavi.setBackgroundColor(getResources().getColor(R.color.background));
    }

    /**
     * Receives clicks forwarded by VehiclePanel_ViewBinding. tv_return_car goes straight to the
     * subclass's onReturnCar without any distance check, while the horn runs through
     * vehicleControl.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_return_car:        // 还车
                onReturnCar();
                break;
            case R.id.tv_navi:      // 车辆导航
                mMainActivity.toTakeVehicle();
                break;
            case R.id.tv_car_honk:       // 远程鸣笛
                vehicleControl("WISTLE");
                break;
            default:
                break;
        }
    }

    /**
     * 还车操作
     */
    public abstract void onReturnCar();

    /**
     * 加载数据
     */
    public void onLoadData(Result result) {
        // Other Result types, and null, fail the instanceof test and leave the panel unchanged.
        if (result instanceof VehicleInfo) {
            loadVehicleInfo((VehicleInfo) result);
        }
    }

    public Resources getResources() {
        return mVehiclePanel.getResources();
    }

    /**
     * Unlike its counterpart in VehicleControl, this method can be called from outside the class.
     * It applies the same rule: with a threshold of 50 and a distance of 30, {control=WISTLE} is
     * sent through MainPresenter; at 60, a toast naming 50 is shown instead.
     */
    public void vehicleControl(String string) {
        if (AMapUtil.calculateLineDistance(mMainActivity.mainFragment.getMyLocation(), mVehicleInfo.getVehicleInfoEntity().getLatLonPoint()) < Config.wayBillConfig.getCarLockSureDistance()) {
            Map<String, Object> params = new HashMap<>();
            params.put("control", string);
            ((MainPresenter) (mMainActivity.getPresenter())).vehicleControl(params);
        } else {
            ArmsUtils.makeText(String.format(getString(R.string.un_vehicle_control_scope), Config.wayBillConfig.getCarLockSureDistance()));
        }
    }

    /**
     * 加载车辆的信息
     *
     * @param vehicleInfo
     */
    public void loadVehicleInfo(VehicleInfo vehicleInfo) {
        mVehicleInfo = vehicleInfo;

        // 车辆无定位时使用当前位置
        if (!mVehicleInfo.getVehicleInfoEntity().isLocation() && mMainActivity.mainFragment != null) {
            // Writes the user's coordinates into the vehicle entity in place, so later horn
            // commands measure from the user's current position to this stored point.
            Location location = mMainActivity.mainFragment.getMyLocation();
            if (location != null) {
                mVehicleInfo.getVehicleInfoEntity().setLatitude(location.getLatitude());
                mVehicleInfo.getVehicleInfoEntity().setLongitude(location.getLongitude());
            }
        }
        // A logo URL is loaded with img_car as placeholder and error image; without a URL, the
        // bundled img_car resource is used.
        String url = mVehicleInfo.getVehicleLogo();
        if (!TextUtils.isEmpty(url)) {
            ArmsUtils.obtainAppComponentFromContext(mMainActivity)
                    .imageLoader()
                    .loadImage(mMainActivity, ImageConfigImpl
                            .builder()
                            .url(url)
                            .placeholder(R.mipmap.img_car)
                            .errorPic(R.mipmap.img_car)
                            .imageView(imgCar)
                            .build());
        } else {
            ArmsUtils.obtainAppComponentFromContext(mMainActivity)
                    .imageLoader()
                    .loadImage(mMainActivity, ImageConfigImpl
                            .builder()
                            .uri(CommonUtils.getResource(mMainActivity, R.mipmap.img_car))
                            .imageView(imgCar)
                            .build());
        }
        // A percent sign is appended before formatting, so 65 becomes "65%" inside quantity_temp.
        tvQuantity.setText(String.format(getString(R.string.quantity_temp), mVehicleInfo.getVehicleInfoEntity().getDumpEnergy() + "%"));
        tvLife.setText(String.format(getString(R.string.life_temp), mVehicleInfo.getVehicleInfoEntity().getDumpEndurance()));
        tvModel.setText(String.format(getString(R.string.model_temp), mVehicleInfo.getVehicleEntity().getType()));
        tvVehicleNo.setText(String.format(getString(R.string.vehicle_no_temp), mVehicleInfo.getVehicleEntity().getPlateNumber()));

        // mainFragment is dereferenced here only after the null check used above.
        if (mMainActivity.mainFragment != null) {
            // Shows the distance to the vehicle, followed by the icon_location string.
            tvNavi.setText(mVehicleInfo.getVehicleInfoEntity().getDistance(mMainActivity.mainFragment.getMyLocation()) + getString(R.string.icon_location));
        }
    }

    /**
     * Resolves through the panel root's resources; used for every text pattern and toast in this
     * class.
     */
    public String getString(int resid) {
        return getResources().getString(resid);
    }
}
