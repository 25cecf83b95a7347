/*
 * Supplies the RxPermissions instance from UserModule.provideRxPermissions() through a chain of
 * get(), provideInstance and the static proxy that refuses null.
 */
package com.gallarix.platform.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
    /**
     * Set in the constructor and never replaced, so a null module is not caught until get() runs.
     */
    private final UserModule module;

    public UserModule_ProvideRxPermissionsFactory(UserModule module) {
        this.module = module;
    }

    @Override
    public RxPermissions get() {
        return provideInstance(module);
    }

    public static RxPermissions provideInstance(UserModule module) {
        return proxyProvideRxPermissions(module);
    }

    public static UserModule_ProvideRxPermissionsFactory create(UserModule module) {
        return new UserModule_ProvideRxPermissionsFactory(module);
    }

    public static RxPermissions proxyProvideRxPermissions(UserModule instance) {
        // A null RxPermissions throws a NullPointerException with this message rather than being
        // injected.
        return Preconditions.checkNotNull(instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
