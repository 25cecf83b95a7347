package com.gallarix.platform.mvp.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.platform.R;

public class CarryJoinIdentityActivity_ViewBinding implements Unbinder {
  private CarryJoinIdentityActivity target;

  public CarryJoinIdentityActivity_ViewBinding(CarryJoinIdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarryJoinIdentityActivity_ViewBinding(CarryJoinIdentityActivity target, View source) {
    this.target = target;

    target.authList = Utils.findRequiredViewAsType(source, R.id.auth_list, "field 'authList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarryJoinIdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authList = null;
  }
}
