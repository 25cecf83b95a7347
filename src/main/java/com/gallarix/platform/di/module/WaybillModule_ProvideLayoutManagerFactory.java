/*
 * Factory for the RecyclerView.LayoutManager binding. get(), provideInstance and the proxy all
 * lead to WaybillModule.provideLayoutManager. The result is checked against null and a null throws
 * with the fixed message. The factory keeps no instance of its own, so each get() calls the module
 * again.
 */
package com.gallarix.platform.di.module;

import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WaybillModule_ProvideLayoutManagerFactory
        implements Factory<RecyclerView.LayoutManager> {
    private final WaybillModule module;

    public WaybillModule_ProvideLayoutManagerFactory(WaybillModule module) {
        this.module = module;
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return provideInstance(module);
    }

    public static RecyclerView.LayoutManager provideInstance(WaybillModule module) {
        return proxyProvideLayoutManager(module);
    }

    public static WaybillModule_ProvideLayoutManagerFactory create(WaybillModule module) {
        return new WaybillModule_ProvideLayoutManagerFactory(module);
    }

    public static RecyclerView.LayoutManager proxyProvideLayoutManager(WaybillModule instance) {
        return Preconditions.checkNotNull(
                instance.provideLayoutManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
