/*
 * Wraps ExternalModule.provideModel as a Provider for the model contract. Each get() obtains an
 * ExternalModel from its provider, passes it through the module method and rejects null, so the
 * interface binding resolves to whatever the ExternalModel binding produces.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.contract.ExternalContract;
import com.gallarix.platform.mvp.model.ExternalModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExternalModule_ProvideModelFactory implements Factory<ExternalContract.Model> {
  private final ExternalModule module;

  // Supplies the concrete model that the module method returns under the interface type.
  private final Provider<ExternalModel> modelProvider;

  public ExternalModule_ProvideModelFactory(
      ExternalModule module, Provider<ExternalModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ExternalContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static ExternalContract.Model provideInstance(
      ExternalModule module, Provider<ExternalModel> modelProvider) {
    // The concrete model is fetched per call; reuse across calls depends on how the component
    // scopes this factory.
    return proxyProvideModel(module, modelProvider.get());
  }

  public static ExternalModule_ProvideModelFactory create(
      ExternalModule module, Provider<ExternalModel> modelProvider) {
    return new ExternalModule_ProvideModelFactory(module, modelProvider);
  }

  public static ExternalContract.Model proxyProvideModel(
      ExternalModule instance, ExternalModel model) {
    // A null model from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
