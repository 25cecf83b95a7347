/*
 * Supplies the RouteSearch instance from MainModule.provideRouteSearch() to anything that injects
 * it, via get() and a static proxy that rejects null.
 */
package com.gallarix.platform.di.module;

import com.amap.api.services.route.RouteSearch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideRouteSearchFactory implements Factory<RouteSearch> {
    private final MainModule module;

    public MainModule_ProvideRouteSearchFactory(MainModule module) {
        this.module = module;
    }

    /**
     * Nothing is cached here, so each call runs the module method again.
     */
    @Override
    public RouteSearch get() {
        return provideInstance(module);
    }

    public static RouteSearch provideInstance(MainModule module) {
        return proxyProvideRouteSearch(module);
    }

    public static MainModule_ProvideRouteSearchFactory create(MainModule module) {
        return new MainModule_ProvideRouteSearchFactory(module);
    }

    public static RouteSearch proxyProvideRouteSearch(MainModule instance) {
        // A null RouteSearch raises a NullPointerException with this message instead of being
        // handed to the caller.
        return Preconditions.checkNotNull(instance.provideRouteSearch(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
