/*
 * Connects a LoginDialog to its layout. The constructor finds five required views and stores them
 * in the dialog's fields. It then attaches a click listener to five views, and each listener
 * forwards to the dialog's single onClick(View). unbind reverses both steps and may run only once.
 */
package com.gallarix.platform.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;

public class LoginDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as already released.
   */
  private LoginDialog target;

  private View tvSwitchView;

  private View tvCloseView;

  private View tvSendSmsCodeView;

  private View tvRegisterView;

  private View btnLoginView;

  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw IllegalStateException with this description, so the
    // dialog never runs with a partly bound layout.
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    target.rlSmsLogin = Utils.findRequiredViewAsType(source, R.id.rl_sms_login, "field 'rlSmsLogin'", RelativeLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.rlPwdLogin = Utils.findRequiredViewAsType(source, R.id.rl_pwd_login, "field 'rlPwdLogin'", RelativeLayout.class);
    // tv_switch is both a stored field and a click source, so it is found once as a plain View and
    // then cast. The same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onClick'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", IconFontTextView.class);
    tvSwitchView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one press reaches onClick once. The
    // dialog tells its buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    // These view references are kept only so unbind can detach the listeners later.
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_sms_code, "method 'onClick'");
    tvSendSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginDialog target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etSms = null;
    target.rlSmsLogin = null;
    target.etPwd = null;
    target.rlPwdLogin = null;
    target.tvSwitch = null;

    // Removing each listener stops the views from keeping a reference to the released dialog.
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvSendSmsCodeView.setOnClickListener(null);
    tvSendSmsCodeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
