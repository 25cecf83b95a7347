/*
 * Looks up the six views of a cargo row by id inside the given item view and stores them in the
 * matching CargoInfoAdapter.ViewHolder fields, then clears those fields again on unbind. The
 * constructor has to run before the holder's setData touches any of these fields. unbind works
 * once only: it drops the stored target first, so a second call finds it null and throws.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

public class CargoInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CargoInfoAdapter.ViewHolder target;

  @UiThread
  public CargoInfoAdapter$ViewHolder_ViewBinding(CargoInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at once if the id is absent from the layout or the view is not
    // of the given class, instead of leaving a null field for setData to trip over.
    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tv_sequence, "field 'tvSequence'", CircleBackgroundTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvNumUnit = Utils.findRequiredViewAsType(source, R.id.tv_num_unit, "field 'tvNumUnit'", CircleBackgroundTextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", CircleBackgroundTextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", CircleBackgroundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CargoInfoAdapter.ViewHolder target = this.target;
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
