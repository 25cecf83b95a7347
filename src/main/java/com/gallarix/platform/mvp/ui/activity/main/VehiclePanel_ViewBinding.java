/*
 * Binds a VehiclePanel to the views under a root. It assigns the six view fields, each of which
 * must exist with the right type or the constructor throws. Clicks on tv_navi, tv_car_honk and
 * tv_return_car are routed to VehiclePanel.onClick through debouncing listeners. unbind may run
 * only once; it nulls the fields and detaches those listeners.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

public class VehiclePanel_ViewBinding implements Unbinder {
  private VehiclePanel target;

  /**
   * Kept only so unbind can remove the listeners; tv_car_honk and tv_return_car have no field in
   * VehiclePanel.
   */
  private View tvNaviView;

  private View tvCarHonkView;

  private View tvReturnCarView;

  public VehiclePanel_ViewBinding(final VehiclePanel target, View source) {
    this.target = target;

    View view;
    target.imgCar = Utils.findRequiredViewAsType(source, R.id.img_car, "field 'imgCar'", ImageView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvLife = Utils.findRequiredViewAsType(source, R.id.tv_life, "field 'tvLife'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvVehicleNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_no, "field 'tvVehicleNo'", TextView.class);
    // Found once, cast for the tvNavi field, then reused for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_navi, "field 'tvNavi' and method 'onClick'");
    target.tvNavi = Utils.castView(view, R.id.tv_navi, "field 'tvNavi'", CircleBackgroundTextView.class);
    tvNaviView = view;
    // Extra clicks are ignored until the listener re-enables itself through a main-thread post, so
    // a double tap triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_honk, "method 'onClick'");
    tvCarHonkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_car, "method 'onClick'");
    tvReturnCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VehiclePanel target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCar = null;
    target.tvQuantity = null;
    target.tvLife = null;
    target.tvModel = null;
    target.tvVehicleNo = null;
    target.tvNavi = null;

    // Detaching the listeners keeps a late click from reaching the released panel.
    tvNaviView.setOnClickListener(null);
    tvNaviView = null;
    tvCarHonkView.setOnClickListener(null);
    tvCarHonkView = null;
    tvReturnCarView.setOnClickListener(null);
    tvReturnCarView = null;
  }
}
