/*
 * Factory for WaybillContract.View. Every get() goes through the proxy to
 * WaybillModule.provideUserView, which returns the view given to the module. A null there throws
 * with the fixed message. The factory itself stores only the module reference.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.contract.WaybillContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WaybillModule_ProvideUserViewFactory implements Factory<WaybillContract.View> {
  private final WaybillModule module;

  public WaybillModule_ProvideUserViewFactory(WaybillModule module) {
    this.module = module;
  }

  @Override
  public WaybillContract.View get() {
    return provideInstance(module);
  }

  public static WaybillContract.View provideInstance(WaybillModule module) {
    return proxyProvideUserView(module);
  }

  public static WaybillModule_ProvideUserViewFactory create(WaybillModule module) {
    return new WaybillModule_ProvideUserViewFactory(module);
  }

  public static WaybillContract.View proxyProvideUserView(WaybillModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
