/*
 * Looks up the three views of a PathHolder by id, with checked types, and assigns them to its
 * fields. unbind() nulls them, and a repeated unbind throws IllegalStateException.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.arms.widget.LineProgressBar;
import com.gallarix.platform.R;

public class PathHolder_ViewBinding implements Unbinder {
  private PathHolder target;

  @UiThread
  public PathHolder_ViewBinding(PathHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has the wrong class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CircleBackgroundTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.vLine = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLine'", LineProgressBar.class);
  }

  @Override
  public void unbind() {
    PathHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAddress = null;
    target.vLine = null;
  }
}
