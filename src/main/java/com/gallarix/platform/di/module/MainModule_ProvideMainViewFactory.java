/*
 * Returns the MainContract.View from MainModule.provideMainView(), passing it through get(),
 * provideInstance and a static proxy that refuses null.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.contract.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideMainViewFactory implements Factory<MainContract.View> {
    private final MainModule module;

    public MainModule_ProvideMainViewFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public MainContract.View get() {
        return provideInstance(module);
    }

    public static MainContract.View provideInstance(MainModule module) {
        return proxyProvideMainView(module);
    }

    /**
     * create and the public constructor build the same factory, and neither checks the module for
     * null.
     */
    public static MainModule_ProvideMainViewFactory create(MainModule module) {
        return new MainModule_ProvideMainViewFactory(module);
    }

    public static MainContract.View proxyProvideMainView(MainModule instance) {
        // If provideMainView() returns null, this throws a NullPointerException with the message
        // shown.
        return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
