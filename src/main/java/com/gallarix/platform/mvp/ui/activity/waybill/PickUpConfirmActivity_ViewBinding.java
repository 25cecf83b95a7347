/*
 * Binds the detail RecyclerView into PickUpConfirmActivity's mDetailList, searching a given view
 * tree or by default the activity's decor view. unbind sets the field back to null.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class PickUpConfirmActivity_ViewBinding implements Unbinder {
  private PickUpConfirmActivity target;

  @UiThread
  public PickUpConfirmActivity_ViewBinding(PickUpConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickUpConfirmActivity_ViewBinding(PickUpConfirmActivity target, View source) {
    this.target = target;

    target.mDetailList = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mDetailList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpConfirmActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailList = null;
  }
}
