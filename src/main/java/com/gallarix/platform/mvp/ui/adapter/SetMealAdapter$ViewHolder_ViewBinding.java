/*
 * Finds the single tv_content TextView in a set-meal item view, assigns it to
 * SetMealAdapter.ViewHolder.tvContent, and clears it on unbind. unbind throws
 * IllegalStateException on a second call because the first call drops the stored target.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class SetMealAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SetMealAdapter.ViewHolder target;

  @UiThread
  public SetMealAdapter$ViewHolder_ViewBinding(SetMealAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMealAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
