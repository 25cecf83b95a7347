/*
 * Binds MainFragment's map view and relocation button under a given root view, and undoes that in
 * unbind. Only a two-argument constructor exists, so the caller must pass the fragment's inflated
 * root view. The button's debounced listener calls the fragment's no-argument onClick.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.gallarix.platform.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    /**
     * Kept only so unbind can detach the relocation button's listener.
     */
    private View view2131296715;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.amap, "field 'mMapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.tv_relocation, "field 'tvRelocation' and method 'onClick'");
        target.tvRelocation = Utils.castView(view, R.id.tv_relocation, "field 'tvRelocation'", TextView.class);
        view2131296715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    /**
     * A second unbind throws. Otherwise the map view and button fields are nulled and the
     * listener, which holds the fragment, is removed.
     */
    @Override
    public void unbind() {
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.tvRelocation = null;

        view2131296715.setOnClickListener(null);
        view2131296715 = null;
    }
}
