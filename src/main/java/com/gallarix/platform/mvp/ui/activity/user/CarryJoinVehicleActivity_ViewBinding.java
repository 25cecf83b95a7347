package com.gallarix.platform.mvp.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class CarryJoinVehicleActivity_ViewBinding implements Unbinder {
  private CarryJoinVehicleActivity target;

  public CarryJoinVehicleActivity_ViewBinding(CarryJoinVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarryJoinVehicleActivity_ViewBinding(CarryJoinVehicleActivity target, View source) {
    this.target = target;

    target.authList = Utils.findRequiredViewAsType(source, R.id.auth_list, "field 'authList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarryJoinVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authList = null;
  }
}
