/*
 * Connects a CargoAdapter row holder to its layout by finding the title text and the nested option
 * list. unbind clears both and may run only once.
 */
package com.gallarix.platform.widget.cargo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class CargoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CargoAdapter.ViewHolder target;

  public CargoAdapter$ViewHolder_ViewBinding(CargoAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException carrying the field description.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CargoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvList = null;
  }
}
