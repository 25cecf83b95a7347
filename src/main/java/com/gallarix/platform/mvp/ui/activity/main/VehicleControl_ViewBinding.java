/*
 * Connects a VehicleControl to the views under a given root. The constructor finds each required
 * id, stores the typed views in the target's fields, and attaches debouncing click listeners that
 * forward to VehicleControl.onClick. The clickable views are also kept here so unbind can detach
 * their listeners. The constructor throws if a required id is missing or has the wrong type;
 * unbind may run only once and leaves the target's view fields null.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

public class VehicleControl_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings have already been released.
   */
  private VehicleControl target;

  /**
   * Held only so unbind can remove listeners. The car_unlock, car_lock, car_honk, img_top and
   * img_pop views have no field in VehicleControl and are reachable only through these references.
   */
  private View tvNaviView;

  private View carUnlockView;

  private View carLockView;

  private View carHonkView;

  private View imgTopView;

  private View imgPopView;

  public VehicleControl_ViewBinding(final VehicleControl target, View source) {
    this.target = target;

    View view;
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvLife = Utils.findRequiredViewAsType(source, R.id.tv_life, "field 'tvLife'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvVehicleNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_no, "field 'tvVehicleNo'", TextView.class);
    // tv_navi is the one id that is both a field and a click source. It is found once as a plain
    // View, cast to CircleBackgroundTextView for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_navi, "field 'tvNavi' and method 'onClick'");
    target.tvNavi = Utils.castView(view, R.id.tv_navi, "field 'tvNavi'", CircleBackgroundTextView.class);
    tvNaviView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself through a
    // main-thread post, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    // tv_return_car is bound only as a field here, with no listener, so taps on it never reach
    // VehicleControl.onClick.
    target.tvReturnCar = Utils.findRequiredViewAsType(source, R.id.tv_return_car, "field 'tvReturnCar'", CircleBackgroundTextView.class);
    target.layoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", FrameLayout.class);
    target.imgCar = Utils.findRequiredViewAsType(source, R.id.img_car, "field 'imgCar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.car_unlock, "method 'onClick'");
    carUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_lock, "method 'onClick'");
    carLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_honk, "method 'onClick'");
    carHonkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_top, "method 'onClick'");
    imgTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pop, "method 'onClick'");
    imgPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VehicleControl target = this.target;
    // A second unbind call fails here instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuantity = null;
    target.tvLife = null;
    target.tvModel = null;
    target.tvVehicleNo = null;
    target.tvNavi = null;
    target.llTop = null;
    target.tvReturnCar = null;
    target.layoutControl = null;
    target.imgCar = null;

    // Each listener is removed from its view as well as dropped from this class, so a later click
    // cannot call back into the released target.
    tvNaviView.setOnClickListener(null);
    tvNaviView = null;
    carUnlockView.setOnClickListener(null);
    carUnlockView = null;
    carLockView.setOnClickListener(null);
    carLockView = null;
    carHonkView.setOnClickListener(null);
    carHonkView = null;
    imgTopView.setOnClickListener(null);
    imgTopView = null;
    imgPopView.setOnClickListener(null);
    imgPopView = null;
  }
}
