/*
 * Binds the six views of one cargo list row into a CargoInfoAdapter.ViewHolder and releases them
 * again. The constructor looks up each view by id in the row's root view and casts it to the
 * field's type. unbind then clears those fields and the stored holder, so each binding can be
 * cleared only once.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.child.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

public class CargoInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CargoInfoAdapter.ViewHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is missing from source or the
   * view is not of the given class; the quoted text names the field in that error.
   */
  public CargoInfoAdapter$ViewHolder_ViewBinding(CargoInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tv_sequence, "field 'tvSequence'", CircleBackgroundTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvNumUnit = Utils.findRequiredViewAsType(source, R.id.tv_num_unit, "field 'tvNumUnit'", CircleBackgroundTextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", CircleBackgroundTextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", CircleBackgroundTextView.class);
  }

  @Override
  public void unbind() {
    CargoInfoAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSequence = null;
    target.tvTitle = null;
    target.tvSize = null;
    target.tvNumUnit = null;
    target.tvWeight = null;
    target.tvVolume = null;
  }
}
