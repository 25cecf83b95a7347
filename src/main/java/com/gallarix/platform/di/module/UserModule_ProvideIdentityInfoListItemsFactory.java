/*
 * Provides List<ListItem> from UserModule.provideIdentityInfoListItems() by way of get(),
 * provideInstance and a static proxy that enforces a non-null result.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class UserModule_ProvideIdentityInfoListItemsFactory implements Factory<List<ListItem>> {
    private final UserModule module;

    public UserModule_ProvideIdentityInfoListItemsFactory(UserModule module) {
        this.module = module;
    }

    @Override
    public List<ListItem> get() {
        // Each get() runs the full chain again, since the factory holds no list between calls.
        return provideInstance(module);
    }

    public static List<ListItem> provideInstance(UserModule module) {
        return proxyProvideIdentityInfoListItems(module);
    }

    public static UserModule_ProvideIdentityInfoListItemsFactory create(UserModule module) {
        return new UserModule_ProvideIdentityInfoListItemsFactory(module);
    }

    public static List<ListItem> proxyProvideIdentityInfoListItems(UserModule instance) {
        // A null list throws a NullPointerException with this message, but empty lists are
        // allowed.
        return Preconditions.checkNotNull(instance.provideIdentityInfoListItems(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
