/*
 * Connects DetailActivity's list and bottom-bar fields to the views with these ids. It routes
 * clicks on btn_cancel to the activity's onClick through a DebouncingOnClickListener, which drops
 * clicks that come too close together. The button view is kept in a field only so unbind can
 * detach its listener. unbind then clears every reference and throws if called twice.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View view2131296323;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    target.detailList = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'detailList'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // Required lookup: a layout without btn_cancel makes binding fail with an exception naming the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailList = null;
    target.rlBottom = null;

    // Detaching the listener stops the button from holding, through that listener, a reference to
    // the activity after unbind.
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
