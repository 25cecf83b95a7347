/*
 * Binds MoreSetActivity's RecyclerView field to the rv_list view and clears it on unbind.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class MoreSetActivity_ViewBinding implements Unbinder {
  private MoreSetActivity target;

  public MoreSetActivity_ViewBinding(MoreSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreSetActivity_ViewBinding(MoreSetActivity target, View source) {
    this.target = target;

    // The lookup fails when rv_list is missing or is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreSetActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
