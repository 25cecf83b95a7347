/*
 * Connects RenewActivity's annotated fields and click handlers to views found under a given root
 * view, and undoes that in unbind. The constructor looks up each required view by id and assigns
 * it to the target. It then attaches debouncing click listeners to the WeChat row, the Alipay row
 * and the pay button, each calling the matching activity method. Those three views are kept so
 * unbind can detach their listeners. unbind is valid only once.
 */
package com.gallarix.platform.mvp.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class RenewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there makes a second unbind throw.
   */
  private RenewActivity target;

  private View viewAlipay;

  private View viewWeixin;

  private View viewPay;

  @UiThread
  public RenewActivity_ViewBinding(final RenewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the layout lacks that id.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    target.ll_root = Utils.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onChoosWeixin'");
    viewWeixin = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not run a handler
    // twice, for example sending two createOrder requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoosWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onChoosAlipay'");
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoosAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPay'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so that any repeated call fails at the check above.
    this.target = null;

    target.rvList = null;
    target.tvTotal = null;
    target.cbWeixin = null;
    target.cbAlipay = null;
    target.ll_root = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
