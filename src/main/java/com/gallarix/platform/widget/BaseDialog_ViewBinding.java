/*
 * Finds BaseDialog's container and title views and attaches debouncing click listeners to the
 * cancel, OK and close controls. Each listener passes the clicked view to target.onClick(View),
 * which branches on its id. The three control views are kept only here, not on the target, so
 * unbind can detach their listeners. unbind also nulls the two target fields and throws if called
 * a second time.
 */
package com.gallarix.platform.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class BaseDialog_ViewBinding implements Unbinder {
  private BaseDialog target;

  private View view2131296315;

  private View view2131296327;

  private View view2131296442;

  public BaseDialog_ViewBinding(final BaseDialog target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This id must match the bnt_cancel case in BaseDialog.onClick, or the click falls through the
    // switch unhandled.
    view = Utils.findRequiredView(source, R.id.bnt_cancel, "method 'onClick'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseDialog target = this.target;
    // Second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tvTitle = null;

    // Detaching the listeners removes the views' references to the target through the anonymous
    // classes.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
