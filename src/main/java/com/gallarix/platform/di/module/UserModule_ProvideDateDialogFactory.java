/*
 * Hands out the DatePickerDialog from UserModule.provideDateDialog() through a chain of get(),
 * provideInstance and the static proxy that ends in a null check.
 */
package com.gallarix.platform.di.module;

import com.rey.material.app.DatePickerDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideDateDialogFactory implements Factory<DatePickerDialog> {
    private final UserModule module;

    public UserModule_ProvideDateDialogFactory(UserModule module) {
        this.module = module;
    }

    /**
     * Each get() calls the module again, because this factory stores only the module and never the
     * dialog.
     */
    @Override
    public DatePickerDialog get() {
        return provideInstance(module);
    }

    public static DatePickerDialog provideInstance(UserModule module) {
        return proxyProvideDateDialog(module);
    }

    public static UserModule_ProvideDateDialogFactory create(UserModule module) {
        return new UserModule_ProvideDateDialogFactory(module);
    }

    public static DatePickerDialog proxyProvideDateDialog(UserModule instance) {
        // A null dialog is turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideDateDialog(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
