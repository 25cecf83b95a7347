/*
 * Wraps MainModule.provideAMapCarInfo as a Provider; each get() asks the module for the fixed
 * vehicle profile and rejects a null result.
 */
package com.gallarix.platform.di.module;

import com.amap.api.navi.model.AMapCarInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainModule_ProvideAMapCarInfoFactory implements Factory<AMapCarInfo> {
  private final MainModule module;

  public MainModule_ProvideAMapCarInfoFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public AMapCarInfo get() {
    return provideInstance(module);
  }

  public static AMapCarInfo provideInstance(MainModule module) {
    return proxyProvideAMapCarInfo(module);
  }

  public static MainModule_ProvideAMapCarInfoFactory create(MainModule module) {
    return new MainModule_ProvideAMapCarInfoFactory(module);
  }

  public static AMapCarInfo proxyProvideAMapCarInfo(MainModule instance) {
    // A null profile raises NullPointerException with this message; caching is left to the
    // component.
    return Preconditions.checkNotNull(
        instance.provideAMapCarInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
