/*
 * Binds the eight view fields of ListDriverLicenseHolder to views found by id under the row's root
 * view, and clears them on unbind. The text fields are cast to EditText or TextView. The date,
 * type and number containers are bound as plain Views, since the holder only sets tags and click
 * listeners on them. unbind drops the holder reference first and nulls every field.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class ListDriverLicenseHolder_ViewBinding implements Unbinder {
  private ListDriverLicenseHolder target;

  @UiThread
  public ListDriverLicenseHolder_ViewBinding(ListDriverLicenseHolder target, View source) {
    this.target = target;

    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_driver_license_type, "field 'tvType'", TextView.class);
    // findRequiredView skips the type cast, but like the typed lookups it fails with an exception
    // naming the field when the id is missing.
    target.llNo = Utils.findRequiredView(source, R.id.ll_no, "field 'llNo'");
    target.flStartDate = Utils.findRequiredView(source, R.id.fl_start_date, "field 'flStartDate'");
    target.flEndDate = Utils.findRequiredView(source, R.id.fl_end_date, "field 'flEndDate'");
    target.flType = Utils.findRequiredView(source, R.id.fl_type, "field 'flType'");
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDriverLicenseHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNo = null;
    target.tvStartDate = null;
    target.tvType = null;
    target.llNo = null;
    target.flStartDate = null;
    target.flEndDate = null;
    target.flType = null;
    target.tvEndDate = null;
  }
}
