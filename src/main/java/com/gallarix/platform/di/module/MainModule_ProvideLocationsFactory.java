/*
 * Supplies List<Location> from MainModule.provideLocations(), with get(), provideInstance and
 * proxyProvideLocations forming a straight chain that ends in a null check.
 */
package com.gallarix.platform.di.module;

import android.location.Location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class MainModule_ProvideLocationsFactory implements Factory<List<Location>> {
    private final MainModule module;

    public MainModule_ProvideLocationsFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public List<Location> get() {
        return provideInstance(module);
    }

    /**
     * This method is static so callers can obtain the list from a module without building a
     * factory.
     */
    public static List<Location> provideInstance(MainModule module) {
        return proxyProvideLocations(module);
    }

    public static MainModule_ProvideLocationsFactory create(MainModule module) {
        return new MainModule_ProvideLocationsFactory(module);
    }

    public static List<Location> proxyProvideLocations(MainModule instance) {
        // An empty list passes through; only null is rejected, with a NullPointerException.
        return Preconditions.checkNotNull(instance.provideLocations(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
