/*
 * Factory for the RxPermissions binding. Each get() calls WaybillModule.provideRxPermissions
 * through the static proxy. A null result throws instead of being returned. Because the module
 * reads the view's activity, get() only works once that activity exists.
 */
package com.gallarix.platform.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WaybillModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final WaybillModule module;

  public WaybillModule_ProvideRxPermissionsFactory(WaybillModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(module);
  }

  public static RxPermissions provideInstance(WaybillModule module) {
    return proxyProvideRxPermissions(module);
  }

  public static WaybillModule_ProvideRxPermissionsFactory create(WaybillModule module) {
    return new WaybillModule_ProvideRxPermissionsFactory(module);
  }

  public static RxPermissions proxyProvideRxPermissions(WaybillModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRxPermissions(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
