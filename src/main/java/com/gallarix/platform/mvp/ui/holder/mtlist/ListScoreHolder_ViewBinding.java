/*
 * Attaches ListScoreHolder's eight view fields to the views in its row layout by resource id, and
 * detaches them on unbind. setData and the star-building path use these fields, so binding must
 * come first.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;

public class ListScoreHolder_ViewBinding implements Unbinder {
  private ListScoreHolder target;

  @UiThread
  public ListScoreHolder_ViewBinding(ListScoreHolder target, View source) {
    this.target = target;

    // A lookup throws when source lacks the id, naming the field. Typed lookups also cast the
    // found view to the class passed.
    target.tvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'tvRedDot'", IconFontTextView.class);
    target.txtLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", IconFontTextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.scoreContainer = Utils.findRequiredViewAsType(source, R.id.score_container, "field 'scoreContainer'", LinearLayout.class);
    target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
    target.flLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListScoreHolder target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRedDot = null;
    target.txtLeft = null;
    target.imgLeft = null;
    target.tvTitle = null;
    target.scoreContainer = null;
    target.lineShort = null;
    target.lineLong = null;
    target.flLeft = null;
  }
}
