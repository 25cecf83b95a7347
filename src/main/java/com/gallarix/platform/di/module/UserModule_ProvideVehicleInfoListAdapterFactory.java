/*
 * Builds a ListAdapter by handing an InputWatcher to UserModule.provideVehicleInfoListAdapter. get
 * passes the stored module and InputWatcher provider to provideInstance, which resolves the
 * watcher and calls the proxy. create is the static way to build the factory itself, and the
 * module method must not return null.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.common.InputWatcher;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideVehicleInfoListAdapterFactory implements Factory<ListAdapter> {
  private final UserModule module;

  private final Provider<InputWatcher> inputWatcherProvider;

  public UserModule_ProvideVehicleInfoListAdapterFactory(UserModule module,
      Provider<InputWatcher> inputWatcherProvider) {
    this.module = module;
    this.inputWatcherProvider = inputWatcherProvider;
  }

  @Override
  public ListAdapter get() {
    return provideInstance(module, inputWatcherProvider);
  }

  public static ListAdapter provideInstance(UserModule module,
      Provider<InputWatcher> inputWatcherProvider) {
    // Each call resolves a value from inputWatcherProvider, so two calls to get make two calls to
    // the module method and, unless that provider is scoped, use two watchers.
    return proxyProvideVehicleInfoListAdapter(module, inputWatcherProvider.get());
  }

  public static UserModule_ProvideVehicleInfoListAdapterFactory create(UserModule module,
      Provider<InputWatcher> inputWatcherProvider) {
    return new UserModule_ProvideVehicleInfoListAdapterFactory(module, inputWatcherProvider);
  }

  public static ListAdapter proxyProvideVehicleInfoListAdapter(UserModule instance,
      InputWatcher inputWatcher) {
    return Preconditions.checkNotNull(
        instance.provideVehicleInfoListAdapter(inputWatcher),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
