/*
 * Wires a CargoDialog's views for ButterKnife: the constructor looks up three required views into
 * the dialog's fields and attaches debounced click handlers that forward the OK and close buttons
 * to onClick and onClose. unbind reverses this once, nulling the dialog's fields and detaching
 * both listeners; the constructor must run first, and a second unbind throws.
 */
package com.gallarix.platform.widget.cargo;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class CargoDialog_ViewBinding implements Unbinder{
  private CargoDialog target;
  /**
   * Kept here so unbind can detach the click listeners, since the dialog holds no field for these
   * two buttons.
   */
  private View btnOk;
  private View imgClose;

  public CargoDialog_ViewBinding(final CargoDialog target, View source){
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.keyBoard = Utils.findRequiredViewAsType(source, R.id.key_board, "field 'keyBoard'", RecyclerView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClose'");
    imgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind(){
    CargoDialog target = this.target;
    // target doubles as the bound flag: it is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.keyBoard = null;
    target.tvValue = null;

    btnOk.setOnClickListener(null);
    btnOk = null;
    imgClose.setOnClickListener(null);
    imgClose = null;
  }
}
