/*
 * Connects MainActivity's layout to its fields and click handlers, and undoes that link later. The
 * constructor finds each view by resource id under a root view and stores ten of them in the
 * activity's fields. It attaches a debounced click listener to eleven views, and nine of those
 * call the activity's shared onClick with the clicked view. It keeps its own reference to every
 * clicked view. That lets unbind, which must be called once when the views are no longer needed,
 * detach each listener and null every field.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MainActivity target;

    /**
     * Held only so unbind can remove the listener. For rl_menu and the other views with no
     * matching activity field, these fields are the only handles.
     */
    private View view2131296713;

    private View view2131296319;

    private View view2131296691;

    private View view2131296541;

    private View view2131296352;

    private View view2131296351;

    private View view2131296350;

    private View view2131296449;

    private View view2131296717;

    private View view2131296729;

    private View view2131296715;

    /**
     * Uses the window's decor view as the search root. The activity's content view must already be
     * set, or the required lookups below throw.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // findRequiredView throws when an id is missing, with the description string naming the
        // field or method. The typed lookups also throw when a view has another class. A layout
        // mismatch therefore fails here at bind time rather than at first use.
        View view;
        target.tvPathTime = Utils.findRequiredViewAsType(source, R.id.tv_path_time, "field 'tvPathTime'", IconFontTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onRefresh'");
        target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", IconFontTextView.class);
        view2131296713 = view;
        // The debouncing listener ignores a click that follows another too quickly, so a fast
        // double tap calls onRefresh once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefresh();
            }
        });
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
        target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", CircleBackgroundTextView.class);
        view2131296319 = view;
        // The clicked view is passed on so the single onClick shared by nine views can tell which
        // one was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutCarPanel = Utils.findRequiredViewAsType(source, R.id.layout_car_panel, "field 'layoutCarPanel'", FrameLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.flControl = Utils.findRequiredViewAsType(source, R.id.fl_control, "field 'flControl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_modify_line, "field 'tvModifyLine' and method 'onClick'");
        target.tvModifyLine = Utils.castView(view, R.id.tv_modify_line, "field 'tvModifyLine'", IconFontTextView.class);
        view2131296691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlPath = Utils.findRequiredViewAsType(source, R.id.rl_path, "field 'rlPath'", RelativeLayout.class);
        target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", CircleBackgroundTextView.class);
        // rl_menu and the seven views after it only get a listener. The activity has no field for
        // any of them.
        view = Utils.findRequiredView(source, R.id.rl_menu, "method 'onClick'");
        view2131296541 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_unlock, "method 'onClick'");
        view2131296352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_lock, "method 'onClick'");
        view2131296351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_honk, "method 'onClick'");
        view2131296350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_top, "method 'onClick'");
        view2131296449 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_return_car, "method 'onClick'");
        view2131296717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_take_car, "method 'onClick'");
        view2131296729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_relocation calls onReLocation with no argument, so it is handled apart from the
        // onClick group.
        view = Utils.findRequiredView(source, R.id.tv_relocation, "method 'onReLocation'");
        view2131296715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReLocation();
            }
        });
    }

    /**
     * Clearing target first makes a second call throw instead of running on already-nulled fields.
     * The local copy keeps the activity reachable until this method ends.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPathTime = null;
        target.tvRefresh = null;
        target.rvList = null;
        target.btnAction = null;
        target.layoutCarPanel = null;
        target.flContainer = null;
        target.flControl = null;
        target.tvModifyLine = null;
        target.rlPath = null;
        target.tvDot = null;

        // Each listener is an anonymous class that holds the activity. Removing it stops the views
        // from keeping the activity alive, and then the binding's own view reference is dropped
        // too.
        view2131296713.setOnClickListener(null);
        view2131296713 = null;
        view2131296319.setOnClickListener(null);
        view2131296319 = null;
        view2131296691.setOnClickListener(null);
        view2131296691 = null;
        view2131296541.setOnClickListener(null);
        view2131296541 = null;
        view2131296352.setOnClickListener(null);
        view2131296352 = null;
        view2131296351.setOnClickListener(null);
        view2131296351 = null;
        view2131296350.setOnClickListener(null);
        view2131296350 = null;
        view2131296449.setOnClickListener(null);
        view2131296449 = null;
        view2131296717.setOnClickListener(null);
        view2131296717 = null;
        view2131296729.setOnClickListener(null);
        view2131296729 = null;
        view2131296715.setOnClickListener(null);
        view2131296715 = null;
    }
}
