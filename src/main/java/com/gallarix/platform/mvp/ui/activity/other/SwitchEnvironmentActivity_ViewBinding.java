/*
 * Binds SwitchEnvironmentActivity's edit field and OK button and connects the button to onClick.
 * unbind undoes both the field bindings and the listener.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundButton;
import com.gallarix.platform.R;

public class SwitchEnvironmentActivity_ViewBinding implements Unbinder {
  private SwitchEnvironmentActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View btnOkView;

  public SwitchEnvironmentActivity_ViewBinding(SwitchEnvironmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchEnvironmentActivity_ViewBinding(final SwitchEnvironmentActivity target, View source) {
    this.target = target;

    View view;
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
    // The button view is found once, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", CircleBackgroundButton.class);
    btnOkView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap saves
    // and finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchEnvironmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etValue = null;
    target.btnOk = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
