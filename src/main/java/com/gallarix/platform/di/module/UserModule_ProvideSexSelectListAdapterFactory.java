/*
 * Provides the SelectListAdapter from UserModule.provideSexSelectListAdapter(): get() delegates to
 * provideInstance, and that to a static proxy that checks the result for null.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideSexSelectListAdapterFactory implements Factory<SelectListAdapter> {
    private final UserModule module;

    public UserModule_ProvideSexSelectListAdapterFactory(UserModule module) {
        this.module = module;
    }

    /**
     * No adapter is cached, so each get() calls the module method once more.
     */
    @Override
    public SelectListAdapter get() {
        return provideInstance(module);
    }

    public static SelectListAdapter provideInstance(UserModule module) {
        return proxyProvideSexSelectListAdapter(module);
    }

    public static UserModule_ProvideSexSelectListAdapterFactory create(UserModule module) {
        return new UserModule_ProvideSexSelectListAdapterFactory(module);
    }

    public static SelectListAdapter proxyProvideSexSelectListAdapter(UserModule instance) {
        // Null from the module ends in a NullPointerException with this message instead of a null
        // adapter.
        return Preconditions.checkNotNull(instance.provideSexSelectListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
