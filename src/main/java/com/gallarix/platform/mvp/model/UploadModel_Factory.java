/*
 * Creates UploadModel instances from a Provider of IRepositoryManager, either through an instance
 * that holds the provider or through static helpers.
 */
package com.gallarix.platform.mvp.model;

import com.gallarix.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadModel_Factory implements Factory<UploadModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public UploadModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public UploadModel get() {
    // Keeps no instance; each get() takes a manager from the provider and constructs a new
    // UploadModel.
    return provideInstance(repositoryManagerProvider);
  }

  public static UploadModel provideInstance(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new UploadModel(repositoryManagerProvider.get());
  }

  public static UploadModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new UploadModel_Factory(repositoryManagerProvider);
  }

  /**
   * Builds the model straight from the given manager, bypassing any provider.
   */
  public static UploadModel newUploadModel(IRepositoryManager repositoryManager) {
    return new UploadModel(repositoryManager);
  }
}
