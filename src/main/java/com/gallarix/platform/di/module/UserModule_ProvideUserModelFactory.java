/*
 * Supplies a UserContract.Model to Dagger by passing a UserModel, fetched from a provider on each
 * request, to UserModule.provideUserModel. get uses the stored module and provider, the static
 * methods take them as arguments, and the last step rejects a null result.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserModelFactory implements Factory<UserContract.Model> {
  private final UserModule module;

  private final Provider<UserModel> modelProvider;

  public UserModule_ProvideUserModelFactory(UserModule module, Provider<UserModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public UserContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static UserContract.Model provideInstance(UserModule module,
      Provider<UserModel> modelProvider) {
    // The provider is queried on every call, so whether callers share one model depends on how
    // that provider is scoped.
    return proxyProvideUserModel(module, modelProvider.get());
  }

  public static UserModule_ProvideUserModelFactory create(UserModule module,
      Provider<UserModel> modelProvider) {
    return new UserModule_ProvideUserModelFactory(module, modelProvider);
  }

  public static UserContract.Model proxyProvideUserModel(UserModule instance, UserModel model) {
    return Preconditions.checkNotNull(
        instance.provideUserModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
