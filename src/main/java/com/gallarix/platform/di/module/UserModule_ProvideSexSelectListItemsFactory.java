/*
 * Supplies the List<SelectItem> from UserModule.provideSexSelectListItems(), going through get()
 * and provideInstance to a static proxy that rejects null.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.SelectItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class UserModule_ProvideSexSelectListItemsFactory implements Factory<List<SelectItem>> {
    private final UserModule module;

    public UserModule_ProvideSexSelectListItemsFactory(UserModule module) {
        this.module = module;
    }

    @Override
    public List<SelectItem> get() {
        return provideInstance(module);
    }

    /**
     * This method is static so the list can be had from a module directly, and it does exactly
     * what get() does.
     */
    public static List<SelectItem> provideInstance(UserModule module) {
        return proxyProvideSexSelectListItems(module);
    }

    public static UserModule_ProvideSexSelectListItemsFactory create(UserModule module) {
        return new UserModule_ProvideSexSelectListItemsFactory(module);
    }

    public static List<SelectItem> proxyProvideSexSelectListItems(UserModule instance) {
        // An empty list passes, but a null list throws a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideSexSelectListItems(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
