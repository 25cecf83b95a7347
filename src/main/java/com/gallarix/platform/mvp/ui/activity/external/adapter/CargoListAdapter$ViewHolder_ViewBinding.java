/*
 * Looks up the five TextViews of a cargo row in the given view by resource id and stores them in
 * the holder's fields, and clears those fields again on unbind. The constructor has to run before
 * the holder's setData reads the fields. Unbind may be called only once.
 */
package com.gallarix.platform.mvp.ui.activity.external.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class CargoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CargoListAdapter.ViewHolder target;

  public CargoListAdapter$ViewHolder_ViewBinding(CargoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view is not a TextView. The quoted field
    // name goes into that error message.
    target.tvCargoType = Utils.findRequiredViewAsType(source, R.id.tv_cargo_type, "field 'tvCargoType'", TextView.class);
    target.tvCargoName = Utils.findRequiredViewAsType(source, R.id.tv_cargo_name, "field 'tvCargoName'", TextView.class);
    target.tvCargoNum = Utils.findRequiredViewAsType(source, R.id.tv_cargo_num, "field 'tvCargoNum'", TextView.class);
    target.tvCargoSpecification = Utils.findRequiredViewAsType(source, R.id.tv_cargo_specification, "field 'tvCargoSpecification'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    CargoListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so the fields are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCargoType = null;
    target.tvCargoName = null;
    target.tvCargoNum = null;
    target.tvCargoSpecification = null;
    target.tvDelete = null;
  }
}
