/*
 * Provides List<ListItem> from UserModule.provideAuthListItems(): get() delegates to
 * provideInstance, which delegates to the static proxy that runs the null check.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class UserModule_ProvideAuthListItemsFactory implements Factory<List<ListItem>> {
    private final UserModule module;

    public UserModule_ProvideAuthListItemsFactory(UserModule module) {
        this.module = module;
    }

    @Override
    public List<ListItem> get() {
        return provideInstance(module);
    }

    /**
     * This method is static so the value can be taken from a module instance directly, with no
     * factory object.
     */
    public static List<ListItem> provideInstance(UserModule module) {
        return proxyProvideAuthListItems(module);
    }

    public static UserModule_ProvideAuthListItemsFactory create(UserModule module) {
        return new UserModule_ProvideAuthListItemsFactory(module);
    }

    public static List<ListItem> proxyProvideAuthListItems(UserModule instance) {
        // Null throws a NullPointerException, while an empty list is passed through as is.
        return Preconditions.checkNotNull(instance.provideAuthListItems(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
