/*
 * Supplies the SelectListAdapter from
 * UserModule.provideDrivingLicensePeriodValiditySelectListAdapter(), with the call running through
 * get() and provideInstance to a static proxy that rejects null.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideDrivingLicensePeriodValiditySelectListAdapterFactory implements Factory<SelectListAdapter> {
    private final UserModule module;

    public UserModule_ProvideDrivingLicensePeriodValiditySelectListAdapterFactory(UserModule module) {
        this.module = module;
    }

    @Override
    public SelectListAdapter get() {
        return provideInstance(module);
    }

    /**
     * This method is static so the adapter can be obtained from a module without creating a
     * factory, and it behaves the same as get().
     */
    public static SelectListAdapter provideInstance(UserModule module) {
        return proxyProvideDrivingLicensePeriodValiditySelectListAdapter(module);
    }

    /**
     * create is the same as the public constructor and likewise does not check the module for
     * null.
     */
    public static UserModule_ProvideDrivingLicensePeriodValiditySelectListAdapterFactory create(UserModule module) {
        return new UserModule_ProvideDrivingLicensePeriodValiditySelectListAdapterFactory(module);
    }

    public static SelectListAdapter proxyProvideDrivingLicensePeriodValiditySelectListAdapter(UserModule instance) {
        return Preconditions.checkNotNull(instance.provideDrivingLicensePeriodValiditySelectListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
