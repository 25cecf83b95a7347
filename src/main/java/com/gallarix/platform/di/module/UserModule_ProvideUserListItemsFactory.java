/*
 * Provides List<ListItem> from UserModule.provideUserListItems() via get(), provideInstance and a
 * static proxy that enforces a non-null result.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class UserModule_ProvideUserListItemsFactory implements Factory<List<ListItem>> {
    private final UserModule module;

    public UserModule_ProvideUserListItemsFactory(UserModule module) {
        this.module = module;
    }

    /**
     * Nothing is kept between calls, so every get() asks the module for its list again.
     */
    @Override
    public List<ListItem> get() {
        return provideInstance(module);
    }

    public static List<ListItem> provideInstance(UserModule module) {
        return proxyProvideUserListItems(module);
    }

    public static UserModule_ProvideUserListItemsFactory create(UserModule module) {
        return new UserModule_ProvideUserListItemsFactory(module);
    }

    public static List<ListItem> proxyProvideUserListItems(UserModule instance) {
        // Null throws a NullPointerException with this message, while an empty list is handed on
        // unchanged.
        return Preconditions.checkNotNull(instance.provideUserListItems(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
