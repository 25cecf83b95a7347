/*
 * Looks up the six views of a WaybillHolder by id, each checked against its expected class, and
 * stores them in the holder's fields. unbind() releases the holder and nulls every field. Calling
 * unbind again throws IllegalStateException because target is already null.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleImageView;
import com.gallarix.platform.R;

public class WaybillHolder_ViewBinding implements Unbinder {
  private WaybillHolder target;

  @UiThread
  public WaybillHolder_ViewBinding(WaybillHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException here, naming the field
    // in the message.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", CircleImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    WaybillHolder target = this.target;
    // Guards against a repeated unbind, since target is set to null straight after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views after unbinding.
    target.imgLeft = null;
    target.tvCustomerName = null;
    target.tvTag = null;
    target.tvAddress = null;
    target.tvContract = null;
    target.tvDate = null;
  }
}
