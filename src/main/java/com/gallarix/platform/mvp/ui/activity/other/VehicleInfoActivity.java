/*
 * Shows how much of a vehicle's volume and weight capacity is used, with one slider per measure
 * driving a SurplusSpaceView bar and used and unused percentage labels. initData styles the views,
 * sets the slider listeners and asks the presenter for data. onLoadData hands a VehicleInfo result
 * to updateVehicleInfo, which stores the totals and positions the sliders. Each slider move
 * updates its bar, its labels and amounts computed from totalVolume or totalLoad, and onSave sends
 * 100 minus each slider value back through the presenter.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rey.material.widget.Slider;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.util.DensityUtils;
import com.gallarix.arms.widget.CircleBackgroundButton;
import com.gallarix.platform.R;
import com.gallarix.platform.di.component.DaggerUserComponent;
import com.gallarix.platform.di.module.ActivityModule;
import com.gallarix.platform.util.ViewUtils;
import com.gallarix.platform.mvp.contract.ListContract;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.VehicleInfo;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.widget.SurplusSpaceView;

import java.util.HashMap;
import java.util.Map;

public class VehicleInfoActivity extends BaseActivity<UserPressenter> implements ListContract.View {


    @BindView(R.id.tv_vehicle)
    TextView tvVehicle;
    @BindView(R.id.ss_volume)
    SurplusSpaceView ssVolume;
    @BindView(R.id.ss_weight)
    SurplusSpaceView ssWeight;
    @BindView(R.id.volume_used)
    CircleBackgroundButton volumeUsed;
    @BindView(R.id.volume_un_used)
    CircleBackgroundButton volumeUnUsed;
    @BindView(R.id.weight_used)
    CircleBackgroundButton weightUsed;
    @BindView(R.id.weight_un_used)
    CircleBackgroundButton weightUnUsed;

    @BindView(R.id.volume_slider)
    Slider vSlider;
    @BindView(R.id.weight_slider)
    Slider wSlider;

    /**
     * Reused across saves; both keys are overwritten on each save.
     */
    private Map<String, Object> saveParams = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_info;
    }

    @Override
    public void initTitle() {
        ViewUtils.setTitle(this, "");
        ViewUtils.setupToolbar(this);
    }

    /**
     * Capacity totals from the last load. They are 0 before any load, so labels computed earlier
     * show zero amounts.
     */
    double totalVolume;
    double totalLoad;

    @Override
    public void onLoadData(Result result) {
        // Any result that is not a VehicleInfo only shows a toast.
        if (result instanceof VehicleInfo) {
            updateVehicleInfo((VehicleInfo) result);
        } else {
            DensityUtils.showToast("");
        }
    }

    private void updateVehicleInfo(VehicleInfo vehicleInfo) {

        if (vehicleInfo == null || vehicleInfo == null) {
            return;
        }
        totalVolume = vehicleInfo.getVolume();
        totalLoad = vehicleInfo.getCarLoad();
        // Proportions are inverted before reaching the sliders: a reported 30 becomes 70.
        float volume = 100.0F - vehicleInfo.getVolumeProportion();
        float weight = 100.0F - vehicleInfo.getLoadProportion();
        // The driver vehicle's surplus proportions are applied only when both nested objects
        // exist, and they are inverted in the same way.
        if (vehicleInfo.getData() != null && vehicleInfo.getData().getDriverVehicle() != null) {
            VehicleInfo.DataBean.DriverVehicleBean driverVehicle = vehicleInfo.getData().getDriverVehicle();
           vSlider.a(100 - driverVehicle.getSurplusVolumeProportion(),100,false);
           wSlider.a(100 - driverVehicle.getSurplusCarLoadProportion(),100,false);
        }
        vSlider.b(volume, true);
        wSlider.b(weight, true);
        tvVehicle.setText(String.format("", vehicleInfo.getPlateNumber(), vehicleInfo.getBusinessVehicleType()));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ssWeight.setLabel("");
        ssVolume.setLabel("");
        wSlider.setOnPositionChangeListener(new Slider.a_2() {
            @Override
            public void a(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                // newValue is the used percent. The unused button shows 100 - newValue (for
                // example, 35 gives 65), coloured by colorForPercent of the used value.
                ssWeight.setUsed(newValue);
                weightUsed.setText(String.format("", newValue) + "%");
                weightUnUsed.setTextColor(ssWeight.colorForPercent(newValue));
                weightUnUsed.setText(String.format("", 100 - newValue) + "%");
                updateWeightLabels();
            }
        });

        vSlider.setOnPositionChangeListener(new Slider.a_2() {
            @Override
            public void a(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                ssVolume.setUsed(newValue);
                volumeUsed.setText(String.format("", newValue) + "%");
                volumeUnUsed.setTextColor(ssVolume.colorForPercent(newValue));
                volumeUnUsed.setText(String.format("", 100 - newValue) + "%");
                updateVolumeLabels();
            }
        });

        wSlider.setPrimaryColor(getResources().getColor(R.color.blue));
        wSlider.setSecondaryColor(getResources().getColor(R.color.line_finish));

        vSlider.setScrollBarSize(DensityUtils.dp2px(this, 5));
        vSlider.setPrimaryColor(getResources().getColor(R.color.blue));
        vSlider.setSecondaryColor(getResources().getColor(R.color.line_finish));

        weightUsed.setType(CircleBackgroundButton.Type.corner);
        weightUsed.setCorner(DensityUtils.getDimens(R.dimen.radius));
        weightUnUsed.setType(CircleBackgroundButton.Type.corner);
        weightUnUsed.setCorner(DensityUtils.getDimens(R.dimen.radius));
        volumeUsed.setType(CircleBackgroundButton.Type.corner);
        volumeUsed.setCorner(DensityUtils.getDimens(R.dimen.radius));
        volumeUnUsed.setType(CircleBackgroundButton.Type.corner);
        volumeUnUsed.setCorner(DensityUtils.getDimens(R.dimen.radius));

        mPresenter.loadVehicleInfo(true);
    }

    private void updateWeightLabels() {
        // Amounts scale the total by the percent: 40 used of a totalLoad of 5.0 gives 3.0 unused
        // and 2.0 used. invalidate then redraws the bar with the new labels.
        ssWeight.setUnUseLabel(String.format("", ((100.0F - ssWeight.getUsed()) * totalLoad / 100.0), 100.0F - ssWeight.getUsed() + "%"));
        ssWeight.setUseLabel(String.format("", ((ssWeight.getUsed() * totalLoad / 100.0)), ssWeight.getUsed() + "%"));
        ssWeight.invalidate();
    }

    private void updateVolumeLabels() {
        ssVolume.setUnUseLabel(String.format("", ((100.0F - ssVolume.getUsed()) * totalVolume / 100.0), (100.0F - ssVolume.getUsed()) + "%"));
        ssVolume.setUseLabel(String.format("", (ssVolume.getUsed() * totalVolume / 100.0), ssVolume.getUsed() + "%"));
        ssVolume.invalidate();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity in ActivityModule and injects this
        // activity.
        DaggerUserComponent.builder().appComponent(appComponent).activityModule(new ActivityModule(this)).build().inject(this);
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @OnClick(R.id.btn_ok)
    public void onSave() {
        // Uses the same 100 - x conversion as updateVehicleInfo, so a weight slider at 70 sends a
        // loadProportion of 30.
        saveParams.put("loadProportion", 100 - wSlider.getValue());
        saveParams.put("volumeProportion", 100 - vSlider.getValue());
        mPresenter.saveVehicleInfo(saveParams);
    }

}
