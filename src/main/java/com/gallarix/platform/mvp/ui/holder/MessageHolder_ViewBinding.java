/*
 * Looks up the four views of a MessageHolder by id and assigns them to the holder's fields.
 * unbind() nulls them, and a second unbind throws IllegalStateException.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

public class MessageHolder_ViewBinding implements Unbinder {
  private MessageHolder target;

  @UiThread
  public MessageHolder_ViewBinding(MessageHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the found view is not the required type.
    target.tvMsgType = Utils.findRequiredViewAsType(source, R.id.tv_msg_type, "field 'tvMsgType'", CircleBackgroundTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageHolder target = this.target;
    // target is cleared before the fields, so any later unbind on this binding fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgType = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rlItem = null;
  }
}
