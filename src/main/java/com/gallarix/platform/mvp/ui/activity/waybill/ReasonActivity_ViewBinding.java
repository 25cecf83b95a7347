/*
 * Binds a ReasonActivity's detail list RecyclerView to its mDetailList field and clears it again
 * on unbind. The one-argument constructor looks the view up under the activity window's decor
 * view. unbind may run only once.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class ReasonActivity_ViewBinding implements Unbinder {
  private ReasonActivity target;

  @UiThread
  public ReasonActivity_ViewBinding(ReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReasonActivity_ViewBinding(ReasonActivity target, View source) {
    this.target = target;

    target.mDetailList = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mDetailList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field is cleared, so any later unbind call hits the check above
    // and throws.
    this.target = null;

    target.mDetailList = null;
  }
}
