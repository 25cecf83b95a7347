/*
 * Connects a ListSegHolder to its row view. The constructor looks up the title text, the tip text
 * and the two divider views by id and stores them in the holder's fields. unbind sets those fields
 * back to null, so it must follow construction and runs only once.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class ListSegHolder_ViewBinding implements Unbinder {
  private ListSegHolder target;

  public ListSegHolder_ViewBinding(ListSegHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", AppCompatTextView.class);
    target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
  }

  @Override
  public void unbind() {
    ListSegHolder target = this.target;
    // The first unbind nulls the target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;
    target.lineShort = null;
    target.lineLong = null;
  }
}
