/*
 * Looks up the popup's three edit texts and its OK button in the source view and assigns them to
 * the target's fields. It wires the button to the target's no-argument onClick through a
 * debouncing listener. The button view is kept so unbind can detach that listener. unbind nulls
 * the target's fields and can run only once.
 */
package com.gallarix.platform.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class AddressAmendPopupWindow_ViewBinding implements Unbinder {
  private AddressAmendPopupWindow target;

  /**
   * Holds the OK button only so unbind can clear its click listener.
   */
  private View view2131296327;

  public AddressAmendPopupWindow_ViewBinding(final AddressAmendPopupWindow target, View source) {
    this.target = target;

    View view;
    target.etOldAddress = Utils.findRequiredViewAsType(source, R.id.et_old_address, "field 'etOldAddress'", EditText.class);
    target.etNewAddress = Utils.findRequiredViewAsType(source, R.id.et_new_address, "field 'etNewAddress'", EditText.class);
    target.etExplain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'etExplain'", EditText.class);
    // The description string names the field and method in the error that findRequiredView raises
    // when the id is absent from the source.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddressAmendPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail the null check above with
    // IllegalStateException.
    this.target = null;

    target.etOldAddress = null;
    target.etNewAddress = null;
    target.etExplain = null;
    target.btnOk = null;

    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
