/*
 * Creates PushModel instances from a Provider of IRepositoryManager, via an instance that holds
 * the provider or via static helpers.
 */
package com.gallarix.platform.mvp.model;

import com.gallarix.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushModel_Factory implements Factory<PushModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public PushModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public PushModel get() {
    // No instance is kept, so every get() fetches a manager from the provider and builds a new
    // PushModel.
    return provideInstance(repositoryManagerProvider);
  }

  public static PushModel provideInstance(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new PushModel(repositoryManagerProvider.get());
  }

  public static PushModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new PushModel_Factory(repositoryManagerProvider);
  }

  /**
   * Uses the given manager directly, with no provider involved.
   */
  public static PushModel newPushModel(IRepositoryManager repositoryManager) {
    return new PushModel(repositoryManager);
  }
}
