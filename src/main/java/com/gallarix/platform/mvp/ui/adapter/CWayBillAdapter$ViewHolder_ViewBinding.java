/*
 * Binds the CWayBillAdapter.ViewHolder's left, center and right value text views and its sequence
 * badge to views found by id in the row. unbind nulls all four fields and detaches the target.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

public class CWayBillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CWayBillAdapter.ViewHolder target;

  public CWayBillAdapter$ViewHolder_ViewBinding(CWayBillAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemValueLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_value_left, "field 'tvItemValueLeft'", TextView.class);
    target.tvItemValueCenter = Utils.findRequiredViewAsType(source, R.id.tv_item_value_center, "field 'tvItemValueCenter'", TextView.class);
    target.tvItemValueRight = Utils.findRequiredViewAsType(source, R.id.tv_item_value_right, "field 'tvItemValueRight'", TextView.class);
    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tv_sequence, "field 'tvSequence'", CircleBackgroundTextView.class);
  }

  @Override
  public void unbind() {
    CWayBillAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a repeated unbind fails fast here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemValueLeft = null;
    target.tvItemValueCenter = null;
    target.tvItemValueRight = null;
    target.tvSequence = null;
  }
}
