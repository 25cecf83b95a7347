/*
 * Looks up SelectHolder's text view and divider by id and assigns them. unbind() nulls both, and a
 * repeated unbind throws IllegalStateException.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class SelectHolder_ViewBinding implements Unbinder {
  private SelectHolder target;

  @UiThread
  public SelectHolder_ViewBinding(SelectHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView.
    target.tvCentent = Utils.findRequiredViewAsType(source, R.id.tv_centent, "field 'tvCentent'", TextView.class);
    target.tvLine = Utils.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
  }

  @Override
  public void unbind() {
    SelectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCentent = null;
    target.tvLine = null;
  }
}
