/*
 * Binds the five views of one withdrawal-record row to the fields of a WithDrawAdapter.ViewHolder
 * and later clears them. The constructor looks up each view by id under the given root view and
 * casts it to the field's type. unbind drops the holder reference and then nulls the same five
 * fields.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

public class WithDrawAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WithDrawAdapter.ViewHolder target;

  @UiThread
  public WithDrawAdapter$ViewHolder_ViewBinding(WithDrawAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is "required": Butter Knife fails with an exception naming the field when the id
    // is not found under source or the view has the wrong type.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", CircleBackgroundTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvHandleFee = Utils.findRequiredViewAsType(source, R.id.tv_handle_fee, "field 'tvHandleFee'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once; a second unbind fails here because target was set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvDate = null;
    target.tvMoney = null;
    target.tvHandleFee = null;
    target.imgStatus = null;
  }
}
