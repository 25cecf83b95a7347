/*
 * Connects ModifyLineActivity to its layout: it finds the list, the OK button and the bottom bar
 * by id and stores them in the activity's fields. OK clicks go through a debounced listener to
 * onClick, which saves the order. unbind clears those fields, detaches the button's listener and
 * throws if called twice.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.modify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundButton;
import com.gallarix.platform.R;

public class ModifyLineActivity_ViewBinding implements Unbinder {
  private ModifyLineActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own field has been cleared.
   */
  private View btnOkView;

  public ModifyLineActivity_ViewBinding(ModifyLineActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyLineActivity_ViewBinding(final ModifyLineActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", CircleBackgroundButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModifyLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.btnOk = null;
    target.llBottom = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
