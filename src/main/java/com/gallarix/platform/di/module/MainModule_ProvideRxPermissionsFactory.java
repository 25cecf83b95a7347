/*
 * Supplies RxPermissions by asking MainModule on every call: get goes through provideInstance to
 * proxyProvideRxPermissions, which calls the module's provideRxPermissions. Nothing is cached
 * here, so callers wanting one instance must wrap this factory, for example in DoubleCheck.
 */
package com.gallarix.platform.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final MainModule module;

  public MainModule_ProvideRxPermissionsFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(module);
  }

  public static RxPermissions provideInstance(MainModule module) {
    return proxyProvideRxPermissions(module);
  }

  public static MainModule_ProvideRxPermissionsFactory create(MainModule module) {
    return new MainModule_ProvideRxPermissionsFactory(module);
  }

  public static RxPermissions proxyProvideRxPermissions(MainModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
