/*
 * Supplies the ListAdapter from UserModule.provideUserListAdapter(); this factory and
 * UserModule_ProvideListAdapterFactory both produce ListAdapter but call different module methods.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.ui.adapter.ListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideUserListAdapterFactory implements Factory<ListAdapter> {
    private final UserModule module;

    public UserModule_ProvideUserListAdapterFactory(UserModule module) {
        this.module = module;
    }

    /**
     * Each get() calls the module method again, since the factory holds nothing but the module.
     */
    @Override
    public ListAdapter get() {
        return provideInstance(module);
    }

    public static ListAdapter provideInstance(UserModule module) {
        return proxyProvideUserListAdapter(module);
    }

    public static UserModule_ProvideUserListAdapterFactory create(UserModule module) {
        return new UserModule_ProvideUserListAdapterFactory(module);
    }

    public static ListAdapter proxyProvideUserListAdapter(UserModule instance) {
        // A null adapter triggers a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideUserListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
