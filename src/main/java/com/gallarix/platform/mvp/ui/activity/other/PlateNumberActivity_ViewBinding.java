/*
 * Connects PlateNumberActivity to its layout: the constructor fills the container and rvList
 * fields from source and routes btn_ok clicks through a debouncing listener to onSubmit. unbind
 * reverses this by clearing both fields and the click listener.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

/**
 * Provides unbinding from Butter Knife.
 */
public class PlateNumberActivity_ViewBinding implements Unbinder {
  private PlateNumberActivity target;

  /**
   * Kept so that unbind can remove the listener from the same button.
   */
  private View submitView;

  @UiThread
  public PlateNumberActivity_ViewBinding(final PlateNumberActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateNumberActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.rvList = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
