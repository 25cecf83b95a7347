/*
 * Supplies a List<WayBillParams> to Dagger by delegating to WaybillModule.provideWayBillParams.
 * get, provideInstance and the proxy method form one chain, and this class caches nothing, so each
 * get call invokes the module again.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.WayBillParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class WaybillModule_ProvideWayBillParamsFactory implements Factory<List<WayBillParams>> {
  private final WaybillModule module;

  public WaybillModule_ProvideWayBillParamsFactory(WaybillModule module) {
    this.module = module;
  }

  @Override
  public List<WayBillParams> get() {
    return provideInstance(module);
  }

  public static List<WayBillParams> provideInstance(WaybillModule module) {
    return proxyProvideWayBillParams(module);
  }

  public static WaybillModule_ProvideWayBillParamsFactory create(WaybillModule module) {
    return new WaybillModule_ProvideWayBillParamsFactory(module);
  }

  public static List<WayBillParams> proxyProvideWayBillParams(WaybillModule module) {
    // A null from the module fails here with a NullPointerException carrying this message, so it
    // never reaches the injection site.
    return Preconditions.checkNotNull(module.provideWayBillParams(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
