/*
 * Connects OrderListActivity to its layout. Each annotated field is looked up in a root view and
 * cast, and the change, contact-change and save views get click listeners that call the matching
 * activity methods. The constructor does all the binding at once, and unbind reverses it exactly
 * once by nulling the fields and removing the listeners.
 */
package com.gallarix.platform.mvp.ui.activity.external;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

public class OrderListActivity_ViewBinding implements Unbinder {
    private OrderListActivity target;

    private View tvChangeView;
    private View tvContactChangeView;
    private View btnSaveView;

    @UiThread
    public OrderListActivity_ViewBinding(OrderListActivity target) {
        // Without an explicit root view, the window's decor view is searched, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails here, and the quoted text names the field in that
        // error.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
        // One lookup serves both the field and the click handler for the change link.
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onChange'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
        tvChangeView = view;
        // Debouncing drops a second click that arrives before the first has been handled, so a
        // quick double tap does not open the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChange();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contact_change, "field 'tvContactChange' and method 'onContactChange'");
        target.tvContactChange = Utils.castView(view, R.id.tv_contact_change, "field 'tvContactChange'", TextView.class);
        tvContactChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContactChange();
            }
        });
        target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", RecyclerView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", CircleBackgroundTextView.class);
        target.rlWarehouse = Utils.findRequiredViewAsType(source, R.id.rl_warehouse, "field 'rlWarehouse'", RelativeLayout.class);
        // The save button is bound only for its click, so the activity holds no field for it.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSave'");
        btnSaveView = view;
        // Debouncing matters most here, since each accepted tap sends a collectGoods request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListActivity target = this.target;
        // Calling unbind a second time is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddress = null;
        target.tvTime = null;
        target.tvContact = null;
        target.tvChange = null;
        target.tvContactChange = null;
        target.orderList = null;
        target.tvTag = null;
        target.rlWarehouse = null;

        // Removing the listeners breaks the references from the views back to the activity.
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
        tvContactChangeView.setOnClickListener(null);
        tvContactChangeView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
