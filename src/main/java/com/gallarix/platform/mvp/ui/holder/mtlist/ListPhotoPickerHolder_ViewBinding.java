/*
 * Connects ListPhotoPickerHolder's three view fields to the views in its row layout by id, and
 * releases them again on unbind.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class ListPhotoPickerHolder_ViewBinding implements Unbinder {
  private ListPhotoPickerHolder target;

  @UiThread
  public ListPhotoPickerHolder_ViewBinding(ListPhotoPickerHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, naming the field in the message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPhotoPickerHolder target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.lineShort = null;
    target.lineLong = null;
  }
}
