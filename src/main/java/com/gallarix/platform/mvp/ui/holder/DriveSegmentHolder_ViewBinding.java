/*
 * Looks up the three views of a DriveSegmentHolder by id when constructed and stores them in the
 * holder's fields. unbind() drops the holder and nulls those fields; calling unbind a second time
 * throws IllegalStateException.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;

public class DriveSegmentHolder_ViewBinding implements Unbinder {
  private DriveSegmentHolder target;

  @UiThread
  public DriveSegmentHolder_ViewBinding(DriveSegmentHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the row layout or the
    // view has a different type.
    target.tvLeftIcon = Utils.findRequiredViewAsType(source, R.id.tv_left_icon, "field 'tvLeftIcon'", IconFontTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    DriveSegmentHolder target = this.target;
    // Clearing target first makes a repeated unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftIcon = null;
    target.tvTitle = null;
    target.vLine = null;
  }
}
