/*
 * Wraps ExternalModule.provideRxPermissions as a Provider; each get() calls the module directly,
 * which creates a new RxPermissions for the view's activity and rejects null.
 */
package com.gallarix.platform.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExternalModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final ExternalModule module;

  public ExternalModule_ProvideRxPermissionsFactory(ExternalModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(module);
  }

  public static RxPermissions provideInstance(ExternalModule module) {
    // No caching at this level, so repeated calls yield distinct RxPermissions objects unless the
    // component wraps the factory.
    return proxyProvideRxPermissions(module);
  }

  public static ExternalModule_ProvideRxPermissionsFactory create(ExternalModule module) {
    return new ExternalModule_ProvideRxPermissionsFactory(module);
  }

  public static RxPermissions proxyProvideRxPermissions(ExternalModule instance) {
    // A null result raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
