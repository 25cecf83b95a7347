/*
 * Supplies a RecyclerView.LayoutManager from UserModule.provideLayoutManager(): get() forwards to
 * provideInstance, which forwards to the static proxy that checks for null.
 */
package com.gallarix.platform.di.module;

import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
    private final UserModule module;

    public UserModule_ProvideLayoutManagerFactory(UserModule module) {
        this.module = module;
    }

    /**
     * The factory keeps no manager, so every get() returns whatever the module yields on that
     * call.
     */
    @Override
    public RecyclerView.LayoutManager get() {
        return provideInstance(module);
    }

    public static RecyclerView.LayoutManager provideInstance(UserModule module) {
        return proxyProvideLayoutManager(module);
    }

    public static UserModule_ProvideLayoutManagerFactory create(UserModule module) {
        return new UserModule_ProvideLayoutManagerFactory(module);
    }

    public static RecyclerView.LayoutManager proxyProvideLayoutManager(UserModule instance) {
        // If the module returns null, a NullPointerException with this message is thrown.
        return Preconditions.checkNotNull(instance.provideLayoutManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
