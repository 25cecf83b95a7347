/*
 * Connects WaybillDetailActivity's mDetailList field to the detail_list view and clears it again
 * on unbind; a second unbind throws.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class WaybillDetailActivity_ViewBinding implements Unbinder {
    private WaybillDetailActivity target;

    @UiThread
    public WaybillDetailActivity_ViewBinding(WaybillDetailActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaybillDetailActivity_ViewBinding(WaybillDetailActivity target, View source) {
        this.target = target;

        // Butter Knife's required lookup fails with an error naming the field when the id is
        // absent or has another type.
        target.mDetailList = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mDetailList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaybillDetailActivity target = this.target;
        // Clearing target first makes the binding usable for one unbind only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailList = null;
    }
}
