/*
 * Connects a ListTxtHolder to its row view. The constructor looks up seven child views by id and
 * assigns them to the holder's fields: the title, tip and value texts, the left image and its
 * frame, and both divider lines. unbind nulls the same seven fields and drops its reference to the
 * holder.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class ListTxtHolder_ViewBinding implements Unbinder {
  private ListTxtHolder target;

  public ListTxtHolder_ViewBinding(ListTxtHolder target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the row layout and the view to be of the given class;
    // otherwise construction fails before any field is used.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", AppCompatTextView.class);
    target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", AppCompatTextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.flLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ListTxtHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;
    target.lineShort = null;
    target.lineLong = null;
    target.tvValue = null;
    target.imgLeft = null;
    target.flLeft = null;
  }
}
