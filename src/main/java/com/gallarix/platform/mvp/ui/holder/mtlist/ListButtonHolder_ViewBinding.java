/*
 * Connects ListButtonHolder's view fields to the views in its item layout and clears them again.
 * The constructor looks up each view by id as a required view, so a layout without one of these
 * ids fails at binding time. unbind sets the fields back to null and works only once; a second
 * call throws IllegalStateException.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class ListButtonHolder_ViewBinding implements Unbinder {
  private ListButtonHolder target;

  @UiThread
  public ListButtonHolder_ViewBinding(ListButtonHolder target, View source) {
    this.target = target;

    target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.btn_container, "field 'btnContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListButtonHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call stops at the check above.
    this.target = null;

    target.lineShort = null;
    target.lineLong = null;
    target.btnContainer = null;
  }
}
