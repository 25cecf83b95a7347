/*
 * Wires a ListIdentityHolder to its row layout: the constructor looks up the four views by id and
 * assigns them to the holder's fields, failing if any is missing or of the wrong type, and unbind
 * clears those fields again.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class ListIdentityHolder_ViewBinding implements Unbinder {
  private ListIdentityHolder target;

  @UiThread
  public ListIdentityHolder_ViewBinding(ListIdentityHolder target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.flDate = Utils.findRequiredViewAsType(source, R.id.fl_date, "field 'flDate'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListIdentityHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etId = null;
    target.tvDate = null;
    target.flDate = null;
  }
}
