/*
 * Binds AboutActivity's four TextView fields to their layout views by id and clears them again on
 * unbind.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or its view has another type, so the layout
    // must contain all four ids.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'tvVersion'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_version_update, "field 'tvUpdate'", TextView.class);
    target.tvSth = Utils.findRequiredViewAsType(source, R.id.tv_sth, "field 'tvSth'", TextView.class);
    target.tvWxSth = Utils.findRequiredViewAsType(source, R.id.tv_wx_sth, "field 'tvWxSth'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvUpdate = null;
    target.tvSth = null;
    target.tvWxSth = null;
  }
}
