/*
 * Builds ExternalModel instances from a Provider of IRepositoryManager, either through an instance
 * that holds the provider or through static helpers.
 */
package com.gallarix.platform.mvp.model;

import com.gallarix.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalModel_Factory implements Factory<ExternalModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ExternalModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ExternalModel get() {
    // Keeps no instance, so each get() asks the provider for a manager and creates a new
    // ExternalModel.
    return provideInstance(repositoryManagerProvider);
  }

  public static ExternalModel provideInstance(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ExternalModel(repositoryManagerProvider.get());
  }

  public static ExternalModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ExternalModel_Factory(repositoryManagerProvider);
  }

  /**
   * Skips the provider and uses the manager passed in directly.
   */
  public static ExternalModel newExternalModel(IRepositoryManager repositoryManager) {
    return new ExternalModel(repositoryManager);
  }
}
