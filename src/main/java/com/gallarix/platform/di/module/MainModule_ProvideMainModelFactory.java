/*
 * Produces the MainContract.Model binding by first resolving a MainModel from the injected
 * provider and then passing it to MainModule.provideMainModel().
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.contract.MainContract;
import com.gallarix.platform.mvp.model.MainModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainModelFactory implements Factory<MainContract.Model> {
    private final MainModule module;
    /**
     * This provider is queried on every get(), and it decides whether the same MainModel comes
     * back each time, not the factory.
     */
    private final Provider<MainModel> modelProvider;

    public MainModule_ProvideMainModelFactory(MainModule module, Provider<MainModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public MainContract.Model get() {
        return provideInstance(module, modelProvider);
    }

    public static MainContract.Model provideInstance(MainModule module, Provider<MainModel> modelProvider) {
        // The model is fetched before the module method runs, so a failure in building MainModel
        // stops here before provideMainModel is reached.
        return proxyProvideMainModel(module, modelProvider.get());
    }

    public static MainModule_ProvideMainModelFactory create(MainModule module, Provider<MainModel> modelProvider) {
        return new MainModule_ProvideMainModelFactory(module, modelProvider);
    }

    public static MainContract.Model proxyProvideMainModel(MainModule instance, MainModel model) {
        return Preconditions.checkNotNull(instance.provideMainModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
