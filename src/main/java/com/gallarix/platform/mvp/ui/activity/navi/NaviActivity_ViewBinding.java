/*
 * Looks up NaviActivity's views by id in a source view and stores them in its package-visible
 * fields. Taps on tv_content, tv_all_view, tv_exit, tv_exit_tip and tv_cancel are routed to
 * NaviActivity.onClick through debouncing listeners. All binding happens in the constructor;
 * unbind reverses it once, nulling the fields and detaching the listeners.
 */
package com.gallarix.platform.mvp.ui.activity.navi;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;

public class NaviActivity_ViewBinding implements Unbinder {
  private NaviActivity target;

  private View tvExitTipView;
  private View tvAllViewView;
  private View tvExitView;
  private View tvContentView;
  private View tvCancelView;

  public NaviActivity_ViewBinding(NaviActivity target) {
    // The window's decor view is the source, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NaviActivity_ViewBinding(final NaviActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch surfaces at bind time.
    target.vAnim = Utils.findRequiredViewAsType(source, R.id.v_anim, "field 'vAnim'", CardView.class);
    target.iconDirection = Utils.findRequiredViewAsType(source, R.id.icon_direction, "field 'iconDirection'", IconFontTextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", IconFontTextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", IconFontTextView.class);
    target.tvRoadName = Utils.findRequiredViewAsType(source, R.id.tv_road_name, "field 'tvRoadName'", IconFontTextView.class);
    // tv_content is both stored in a field and given a click listener; the View reference is kept
    // separately so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onClick'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", IconFontTextView.class);
    tvContentView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cNaviTip = Utils.findRequiredViewAsType(source, R.id.c_navi_tip, "field 'cNaviTip'", CardView.class);
    target.naviView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'naviView'", AMapNaviView.class);
    target.vExit = Utils.findRequiredViewAsType(source, R.id.v_exit, "field 'vExit'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_view, "method 'onClick'");
    tvAllViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_tip, "method 'onClick'");
    tvExitTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NaviActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAnim = null;
    target.iconDirection = null;
    target.tvDistance = null;
    target.tvAction = null;
    target.tvRoadName = null;
    target.tvContent = null;
    target.cNaviTip = null;
    target.naviView = null;
    target.vExit = null;

    // Removing the listeners drops each view's reference to the activity held through the
    // listener.
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    tvAllViewView.setOnClickListener(null);
    tvAllViewView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvExitTipView.setOnClickListener(null);
    tvExitTipView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
