/*
 * Connects ListInputHolder's title, tip, edit field, underline, icon and icon frame fields to the
 * views in its item layout. The constructor looks up each one by id as a required view, and the
 * edit field is cast to AppCompatEditText, so a layout that lacks an id or uses another type fails
 * at binding time. unbind sets all seven fields back to null and may run only once; a second call
 * throws IllegalStateException.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class ListInputHolder_ViewBinding implements Unbinder {
  private ListInputHolder target;

  @UiThread
  public ListInputHolder_ViewBinding(ListInputHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", AppCompatTextView.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", AppCompatEditText.class);
    target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.flLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListInputHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind throws at the check
    // above instead of clearing the fields again.
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;
    target.etValue = null;
    target.lineShort = null;
    target.lineLong = null;
    target.imgLeft = null;
    target.flLeft = null;
  }
}
