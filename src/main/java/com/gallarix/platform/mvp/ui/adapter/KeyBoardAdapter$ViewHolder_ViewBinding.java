/*
 * Finds the single tv_value TextView in a key's item view, assigns it to
 * KeyBoardAdapter.ViewHolder.tvValue, and clears it on unbind. unbind throws IllegalStateException
 * on a second call because the first call drops the stored target.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class KeyBoardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KeyBoardAdapter.ViewHolder target;

  @UiThread
  public KeyBoardAdapter$ViewHolder_ViewBinding(KeyBoardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyBoardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
  }
}
