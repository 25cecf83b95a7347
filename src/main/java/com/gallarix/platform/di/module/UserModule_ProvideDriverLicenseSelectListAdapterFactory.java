/*
 * Supplies the SelectListAdapter from UserModule.provideDriverLicenseSelectListAdapter(); it is
 * one of several SelectListAdapter factories here, each bound to a different module method.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideDriverLicenseSelectListAdapterFactory implements Factory<SelectListAdapter> {
    /**
     * Set once in the constructor and never changed, so a null module fails only when get() runs.
     */
    private final UserModule module;

    public UserModule_ProvideDriverLicenseSelectListAdapterFactory(UserModule module) {
        this.module = module;
    }

    @Override
    public SelectListAdapter get() {
        return provideInstance(module);
    }

    public static SelectListAdapter provideInstance(UserModule module) {
        return proxyProvideDriverLicenseSelectListAdapter(module);
    }

    public static UserModule_ProvideDriverLicenseSelectListAdapterFactory create(UserModule module) {
        return new UserModule_ProvideDriverLicenseSelectListAdapterFactory(module);
    }

    public static SelectListAdapter proxyProvideDriverLicenseSelectListAdapter(UserModule instance) {
        // Null from the module yields a NullPointerException with this message rather than a null
        // adapter.
        return Preconditions.checkNotNull(instance.provideDriverLicenseSelectListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
