/*
 * Connects AddOrderActivity's views. The constructor finds the RecyclerView and save button under
 * a root view, stores them in the activity's fields and gives the button a debouncing click
 * listener that calls onSave. unbind clears the fields and the listener, and may be called only
 * once.
 */
package com.gallarix.platform.mvp.ui.activity.external;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundButton;
import com.gallarix.platform.R;

public class AddOrderActivity_ViewBinding implements Unbinder {
    private AddOrderActivity target;

    private View btnSaveView;

    public AddOrderActivity_ViewBinding(AddOrderActivity target) {
        // With no root view given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public AddOrderActivity_ViewBinding(final AddOrderActivity target, View source) {
        this.target = target;

        View view;
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSave'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", CircleBackgroundButton.class);
        // Kept so that unbind can detach the click listener after the activity's field has been
        // cleared.
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave();
            }
        });
    }

    @Override
    public void unbind() {
        AddOrderActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.btnSave = null;

        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
