/*
 * Hands the ListAdapter from UserModule.provideListAdapter() to the injection graph through get(),
 * provideInstance and a static proxy that rejects null.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.ui.adapter.ListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideListAdapterFactory implements Factory<ListAdapter> {
    private final UserModule module;

    public UserModule_ProvideListAdapterFactory(UserModule module) {
        this.module = module;
    }

    @Override
    public ListAdapter get() {
        return provideInstance(module);
    }

    public static ListAdapter provideInstance(UserModule module) {
        return proxyProvideListAdapter(module);
    }

    /**
     * Builds the factory the same way as the constructor, with no null check on the module.
     */
    public static UserModule_ProvideListAdapterFactory create(UserModule module) {
        return new UserModule_ProvideListAdapterFactory(module);
    }

    public static ListAdapter proxyProvideListAdapter(UserModule instance) {
        // A null adapter becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
