/*
 * Provides List<SelectItem> from UserModule.provideDrivingLicensePeriodValiditySelectListItems(),
 * passing through get() and provideInstance before the null check in the static proxy.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.SelectItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class UserModule_ProvideDrivingLicensePeriodValiditySelectListItemsFactory implements Factory<List<SelectItem>> {
    /**
     * This is the only state, and get() reads it each time, so one factory always asks the same
     * module.
     */
    private final UserModule module;

    public UserModule_ProvideDrivingLicensePeriodValiditySelectListItemsFactory(UserModule module) {
        this.module = module;
    }

    /**
     * There is no caching, so two get() calls run the module method twice.
     */
    @Override
    public List<SelectItem> get() {
        return provideInstance(module);
    }

    public static List<SelectItem> provideInstance(UserModule module) {
        return proxyProvideDrivingLicensePeriodValiditySelectListItems(module);
    }

    public static UserModule_ProvideDrivingLicensePeriodValiditySelectListItemsFactory create(UserModule module) {
        return new UserModule_ProvideDrivingLicensePeriodValiditySelectListItemsFactory(module);
    }

    public static List<SelectItem> proxyProvideDrivingLicensePeriodValiditySelectListItems(UserModule instance) {
        // Null is rejected with a NullPointerException, while an empty list passes through
        // unchanged.
        return Preconditions.checkNotNull(instance.provideDrivingLicensePeriodValiditySelectListItems(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
