/*
 * Builds WaybillModel instances for the Dagger graph. get() reads the repository manager from the
 * stored provider on each call and constructs a new WaybillModel with it, so the factory keeps no
 * instance of its own. create wraps a provider in a factory, while newWaybillModel skips the
 * provider and takes a manager directly.
 */
package com.gallarix.platform.mvp.model;

import com.gallarix.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Description: <模型工厂类><br>
 */
public final class WaybillModel_Factory implements Factory<WaybillModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public WaybillModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public WaybillModel get() {
    return provideInstance(repositoryManagerProvider);
  }

  public static WaybillModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new WaybillModel(repositoryManagerProvider.get());
  }

  public static WaybillModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new WaybillModel_Factory(repositoryManagerProvider);
  }

  public static WaybillModel newWaybillModel(IRepositoryManager repositoryManager) {
    return new WaybillModel(repositoryManager);
  }
}
