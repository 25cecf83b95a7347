/*
 * Binds a KeyBoardAdapter.ViewHolder's key label for ButterKnife: the constructor looks up the
 * required tv_key view into tvKey, and unbind clears it once, throwing if called again after the
 * target was released.
 */
package com.gallarix.platform.widget.cargo;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;
import com.gallarix.platform.widget.LeftArrowTextView;

public class KeyBoardAdapter$ViewHolder_ViewBinding implements Unbinder{
  private KeyBoardAdapter.ViewHolder target;

  public KeyBoardAdapter$ViewHolder_ViewBinding(KeyBoardAdapter.ViewHolder target, View source){
    this.target = target;

    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", LeftArrowTextView.class);
  }

  @Override
  @CallSuper
  public void unbind(){
    KeyBoardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;
  }
}
