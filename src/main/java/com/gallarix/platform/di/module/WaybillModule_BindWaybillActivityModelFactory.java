/*
 * Factory that resolves WaybillContract.Model by taking a WaybillModel from modelProvider and
 * passing it through WaybillModule.bindWaybillActivityModel. Each get() asks the provider again
 * and checks the result. A null from the module method throws with the fixed message instead of
 * being returned.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.WaybillModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WaybillModule_BindWaybillActivityModelFactory implements Factory<WaybillContract.Model> {
  private final WaybillModule module;

  private final Provider<WaybillModel> modelProvider;

  public WaybillModule_BindWaybillActivityModelFactory(
      WaybillModule module, Provider<WaybillModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public WaybillContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static WaybillContract.Model provideInstance(
      WaybillModule module, Provider<WaybillModel> modelProvider) {
    return proxyBindWaybillActivityModel(module, modelProvider.get());
  }

  public static WaybillModule_BindWaybillActivityModelFactory create(
      WaybillModule module, Provider<WaybillModel> modelProvider) {
    return new WaybillModule_BindWaybillActivityModelFactory(module, modelProvider);
  }

  public static WaybillContract.Model proxyBindWaybillActivityModel(
      WaybillModule instance, WaybillModel model) {
    return Preconditions.checkNotNull(
        instance.bindWaybillActivityModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
