/*
 * Wires ListRouteHolder's seven view fields to the row layout by id when constructed, and nulls
 * them on unbind. The holder must be bound before setData touches any view.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class ListRouteHolder_ViewBinding implements Unbinder {
  private ListRouteHolder target;

  @UiThread
  public ListRouteHolder_ViewBinding(ListRouteHolder target, View source) {
    this.target = target;

    // Each call throws if source lacks the id, quoting the field name, and casts the found view to
    // the given class.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
    target.flLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is first read into a local, so the fields can still be cleared after this.target is
    // nulled. A repeat call finds null and throws.
    ListRouteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvTip = null;
    target.lineShort = null;
    target.lineLong = null;
    target.flLeft = null;
  }
}
