/*
 * Binds the activity's container and imgPop fields to views found by id, and routes debounced
 * clicks on the image to ModifyLocationActivity.onClick; unbind clears the fields and the
 * listener.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.modify;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class ModifyLocationActivity_ViewBinding implements Unbinder {
  private ModifyLocationActivity target;

  private View view2131296446;

  public ModifyLocationActivity_ViewBinding(ModifyLocationActivity target) {
    // The window's decor view is used as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyLocationActivity_ViewBinding(final ModifyLocationActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_pop, "field 'imgPop' and method 'onClick'");
    target.imgPop = Utils.castView(view, R.id.img_pop, "field 'imgPop'", ImageView.class);
    // Kept so that unbind can detach the click listener later.
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyLocationActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imgPop = null;

    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
