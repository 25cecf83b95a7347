/*
 * Connects a ListTwoLinesHolder to its row view. The constructor finds the title and subtitle text
 * views and the two divider views by id and writes them into the holder. unbind sets those four
 * fields back to null.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;

public class ListTwoLinesHolder_ViewBinding implements Unbinder {
  private ListTwoLinesHolder target;

  public ListTwoLinesHolder_ViewBinding(ListTwoLinesHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", IconFontTextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", IconFontTextView.class);
    target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
  }

  @Override
  public void unbind() {
    ListTwoLinesHolder target = this.target;
    // Only the first unbind gets past this check; after it the target is null and every further
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.lineShort = null;
    target.lineLong = null;
  }
}
