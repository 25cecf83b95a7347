/*
 * Connects ListRadioHolder's eight view fields to the views of its row layout by id, and clears
 * them again when unbound. Binding must happen before setData, which uses every one of these
 * fields.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;

public class ListRadioHolder_ViewBinding implements Unbinder {
  private ListRadioHolder target;

  @UiThread
  public ListRadioHolder_ViewBinding(ListRadioHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, naming the field. The AsType
    // variant also casts the found view to the given class.
    target.tvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'tvRedDot'", IconFontTextView.class);
    target.txtLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", IconFontTextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.flLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListRadioHolder target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRedDot = null;
    target.txtLeft = null;
    target.imgLeft = null;
    target.flLeft = null;
    target.tvTitle = null;
    target.radioGroup = null;
    target.lineShort = null;
    target.lineLong = null;
  }
}
