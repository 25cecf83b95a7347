/*
 * Connects DetailActivity to its layout: it finds each required view by id, stores it in the
 * activity's matching field, and attaches debounced click listeners to the distance text, both
 * action buttons and the agreement link. Three of those listeners forward the tapped view to the
 * activity's onClick, so onClick must tell them apart by the view; the agreement link calls
 * onViewAgreement instead. The four clickable views are also kept here so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundButton;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private DetailActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the next three fields serve the same
   * purpose for their views.
   */
  private View tvDistanceView;

  private View btnActionLeftView;

  private View btnActionRightView;

  private View tvAgreementView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity layout; the content view must already be set or the required lookups throw.
   */
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    target.mDetailList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mDetailList'", RecyclerView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", CircleBackgroundTextView.class);
    // view is reused for each clickable element: found once, cast into the activity's field,
    // remembered here, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onClick'");
    target.tvDistance = Utils.castView(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    tvDistanceView = view;
    // The debouncing listener keeps a burst of rapid taps from running onClick several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvContactType = Utils.findRequiredViewAsType(source, R.id.tv_contact_type, "field 'tvContactType'", TextView.class);
    target.tvItemLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_left, "field 'tvItemLeft'", TextView.class);
    target.tvItemCenter = Utils.findRequiredViewAsType(source, R.id.tv_item_center, "field 'tvItemCenter'", TextView.class);
    target.tvItemRight = Utils.findRequiredViewAsType(source, R.id.tv_item_right, "field 'tvItemRight'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_action_left, "field 'btnActionLeft' and method 'onClick'");
    target.btnActionLeft = Utils.castView(view, R.id.btn_action_left, "field 'btnActionLeft'", CircleBackgroundButton.class);
    btnActionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_right, "field 'btnActionRight' and method 'onClick'");
    // The right action button only has to be a TextView, while the left one must be a
    // CircleBackgroundButton; the activity's field types have to match these casts.
    target.btnActionRight = Utils.castView(view, R.id.btn_action_right, "field 'btnActionRight'", TextView.class);
    btnActionRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlActionContainer = Utils.findRequiredViewAsType(source, R.id.rl_action_container, "field 'rlActionContainer'", RelativeLayout.class);
    target.cbRead = Utils.findRequiredViewAsType(source, R.id.cb_read, "field 'cbRead'", CheckBox.class);
    // The agreement link's listener passes no view; it calls onViewAgreement directly.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewAgreement'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewAgreement();
      }
    });
    target.tvAgreementTxt = Utils.findRequiredViewAsType(source, R.id.tv_agreement_txt, "field 'tvAgreementTxt'", TextView.class);
    target.rlAgreement = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailList = null;
    target.tvTag = null;
    target.tvDistance = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvContact = null;
    target.tvContactType = null;
    target.tvItemLeft = null;
    target.tvItemCenter = null;
    target.tvItemRight = null;
    target.tvOrderNo = null;
    target.btnActionLeft = null;
    target.btnActionRight = null;
    target.rlActionContainer = null;
    target.cbRead = null;
    target.tvAgreement = null;
    target.tvAgreementTxt = null;
    target.rlAgreement = null;
    target.tvCost = null;

    // Listeners are removed through the views stored in this object, since the activity's fields
    // are already null; this drops the listeners' references to the activity.
    tvDistanceView.setOnClickListener(null);
    tvDistanceView = null;
    btnActionLeftView.setOnClickListener(null);
    btnActionLeftView = null;
    btnActionRightView.setOnClickListener(null);
    btnActionRightView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
