/*
 * Binds AddCargoActivity's list and routes clicks on the save button to its save method, undoing
 * both on unbind.
 */
package com.gallarix.platform.mvp.ui.activity.external;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class AddCargoActivity_ViewBinding implements Unbinder {
    private AddCargoActivity target;
    private View btnSave;

    public AddCargoActivity_ViewBinding(AddCargoActivity target) {
        // Uses the window's decor view as the root, so lookups only work after the content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public AddCargoActivity_ViewBinding(final AddCargoActivity target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // The view is kept in a field only so unbind can detach its listener.
        btnSave = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not run save, which finishes the activity, twice.
        btnSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        AddCargoActivity target = this.target;
        // Calling unbind a second time throws instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        btnSave.setOnClickListener(null);
        btnSave = null;
    }
}
