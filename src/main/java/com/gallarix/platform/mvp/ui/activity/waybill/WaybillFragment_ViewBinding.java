/*
 * Connects WaybillFragment's list and refresh-layout fields to their views under a given root and
 * clears both on unbind. Binding needs a source view, and unbind may run only once.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class WaybillFragment_ViewBinding implements Unbinder {
    private WaybillFragment target;

    @UiThread
    public WaybillFragment_ViewBinding(WaybillFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type fails the binding
        // with an error that names the field.
        target.wayBillList = Utils.findRequiredViewAsType(source, R.id.way_bill_list, "field 'wayBillList'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaybillFragment target = this.target;
        // Nulling target before clearing the fields makes a repeated unbind throw instead of
        // silently clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wayBillList = null;
        target.mSwipeRefreshLayout = null;
    }
}
