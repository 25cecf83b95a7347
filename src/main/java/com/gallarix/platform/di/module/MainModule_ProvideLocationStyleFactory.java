/*
 * Hands out the MyLocationStyle built by MainModule.provideLocationStyle(), going from get()
 * through provideInstance to the static proxy that does the null check.
 */
package com.gallarix.platform.di.module;

import com.amap.api.maps.model.MyLocationStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideLocationStyleFactory implements Factory<MyLocationStyle> {
    private final MainModule module;

    /**
     * The module is stored without a check, so passing null only fails later, when get()
     * dereferences it.
     */
    public MainModule_ProvideLocationStyleFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public MyLocationStyle get() {
        return provideInstance(module);
    }

    public static MyLocationStyle provideInstance(MainModule module) {
        return proxyProvideLocationStyle(module);
    }

    public static MainModule_ProvideLocationStyleFactory create(MainModule module) {
        return new MainModule_ProvideLocationStyleFactory(module);
    }

    public static MyLocationStyle proxyProvideLocationStyle(MainModule instance) {
        // A null style from the module ends in a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideLocationStyle(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
