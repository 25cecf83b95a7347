/*
 * Provides the List<SelectItem> returned by UserModule.provideDriverLicenseSelectListItems(),
 * reaching it through get(), provideInstance and a static proxy that checks for null.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.SelectItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class UserModule_ProvideDriverLicenseSelectListItemsFactory implements Factory<List<SelectItem>> {
    private final UserModule module;

    public UserModule_ProvideDriverLicenseSelectListItemsFactory(UserModule module) {
        this.module = module;
    }

    /**
     * No list is kept, so each call gets whatever the module method returns at that moment,
     * whether shared or new.
     */
    @Override
    public List<SelectItem> get() {
        return provideInstance(module);
    }

    public static List<SelectItem> provideInstance(UserModule module) {
        return proxyProvideDriverLicenseSelectListItems(module);
    }

    public static UserModule_ProvideDriverLicenseSelectListItemsFactory create(UserModule module) {
        return new UserModule_ProvideDriverLicenseSelectListItemsFactory(module);
    }

    public static List<SelectItem> proxyProvideDriverLicenseSelectListItems(UserModule instance) {
        // An empty list is accepted, but a null one throws a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideDriverLicenseSelectListItems(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
