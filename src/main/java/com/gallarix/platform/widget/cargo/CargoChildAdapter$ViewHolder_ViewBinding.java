/*
 * Connects a CargoChildAdapter option holder to its single button view and clears it on unbind. A
 * missing btn_item id throws IllegalStateException, and so does a second unbind.
 */
package com.gallarix.platform.widget.cargo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

public class CargoChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CargoChildAdapter.ViewHolder target;

  public CargoChildAdapter$ViewHolder_ViewBinding(CargoChildAdapter.ViewHolder target, View source) {
    this.target = target;

    target.btnItem = Utils.findRequiredViewAsType(source, R.id.btn_item, "field 'btnItem'", CircleBackgroundTextView.class);
  }

  @Override
  public void unbind() {
    CargoChildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnItem = null;
  }
}
