/*
 * Supplies a List<SelectItem> to the injection graph by calling MainModule.provideListItems() each
 * time get() runs, and rejects a null result.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.SelectItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class MainModule_ProvideListItemsFactory implements Factory<List<SelectItem>> {
    private final MainModule module;

    public MainModule_ProvideListItemsFactory(MainModule module) {
        this.module = module;
    }

    /**
     * No result is kept between calls, so every get() asks the module again.
     */
    @Override
    public List<SelectItem> get() {
        return provideInstance(module);
    }

    public static List<SelectItem> provideInstance(MainModule module) {
        return proxyProvideListItems(module);
    }

    public static MainModule_ProvideListItemsFactory create(MainModule module) {
        return new MainModule_ProvideListItemsFactory(module);
    }

    public static List<SelectItem> proxyProvideListItems(MainModule instance) {
        // A null list throws a NullPointerException carrying this message instead of being
        // injected.
        return Preconditions.checkNotNull(instance.provideListItems(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
