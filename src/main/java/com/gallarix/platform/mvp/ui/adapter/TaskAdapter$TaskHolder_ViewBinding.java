/*
 * Looks up the eleven views of a task row by id and assigns them to the fields of
 * TaskAdapter.TaskHolder: checkbox, number badge, from and to icons and labels, status, content,
 * time, content container and imgIn. unbind nulls all of them. Each lookup throws if its id is
 * absent or the view has the wrong class, so a layout change that drops or retypes one of these
 * views fails when the holder is first bound, not later inside setData. unbind works once only: it
 * clears the stored target first and throws if called again.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;

public class TaskAdapter$TaskHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  private TaskAdapter.TaskHolder target;

  @UiThread
  public TaskAdapter$TaskHolder_ViewBinding(TaskAdapter.TaskHolder target, View source) {
    this.target = target;

    target.cbChecked = Utils.findRequiredViewAsType(source, R.id.cb_checked, "field 'cbChecked'", CheckBox.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", CircleBackgroundTextView.class);
    target.imgFrom = Utils.findRequiredViewAsType(source, R.id.img_from, "field 'imgFrom'", ImageView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", IconFontTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.imgTo = Utils.findRequiredViewAsType(source, R.id.img_to, "field 'imgTo'", ImageView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    target.imgIn = Utils.findRequiredViewAsType(source, R.id.img_in, "field 'imgIn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.TaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChecked = null;
    target.tvNo = null;
    target.imgFrom = null;
    target.tvFrom = null;
    target.tvStatus = null;
    target.tvContent = null;
    target.tvTime = null;
    target.rlContent = null;
    target.imgTo = null;
    target.tvTo = null;
    target.imgIn = null;
  }
}
