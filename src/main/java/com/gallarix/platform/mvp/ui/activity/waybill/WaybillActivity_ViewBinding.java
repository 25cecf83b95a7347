/*
 * Fills WaybillActivity's tabLayout and viewPager fields by id, from the window decor view or a
 * given root, and nulls both on unbind. A second unbind throws.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class WaybillActivity_ViewBinding implements Unbinder {
  private WaybillActivity target;

  @UiThread
  public WaybillActivity_ViewBinding(WaybillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillActivity_ViewBinding(WaybillActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming its field if the id is absent or the view has a
    // different type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call is stopped by the check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
