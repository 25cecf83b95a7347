/*
 * Connects ListFiexPhotoPickerHolder's RecyclerView and underline fields to the views in its item
 * layout, looking each up by id. A missing id fails at binding time. unbind sets the fields back
 * to null; a second call throws IllegalStateException because target is already cleared.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class ListFiexPhotoPickerHolder_ViewBinding implements Unbinder {
  private ListFiexPhotoPickerHolder target;

  @UiThread
  public ListFiexPhotoPickerHolder_ViewBinding(ListFiexPhotoPickerHolder target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    target.lineLong = Utils.findRequiredView(source, R.id.line_long, "field 'lineLong'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFiexPhotoPickerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call stops at the check above.
    this.target = null;

    target.rvList = null;
    target.lineShort = null;
    target.lineLong = null;
  }
}
