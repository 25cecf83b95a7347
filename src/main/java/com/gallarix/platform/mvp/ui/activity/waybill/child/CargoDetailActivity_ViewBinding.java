/*
 * Binds CargoDetailActivity's list and refresh layout to the views with these ids for the
 * ButterKnife Unbinder contract. The one-argument constructor searches the window's decor view,
 * and unbind clears both fields.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.child;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;
import com.gallarix.platform.widget.SwipeRefreshLayout;

public class CargoDetailActivity_ViewBinding implements Unbinder {
  private CargoDetailActivity target;

  @UiThread
  public CargoDetailActivity_ViewBinding(CargoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CargoDetailActivity_ViewBinding(CargoDetailActivity target, View source) {
    this.target = target;

    target.cargoListView = Utils.findRequiredViewAsType(source, R.id.way_bill_list, "field 'cargoListView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CargoDetailActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cargoListView = null;
    target.swipeRefreshLayout = null;
  }
}
