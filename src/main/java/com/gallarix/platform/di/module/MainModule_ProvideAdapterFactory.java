/*
 * Wraps MainModule.provideAdapter as a Provider; each get() calls the module, which builds a new
 * adapter over its own three-mode list, and rejects null.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainModule_ProvideAdapterFactory implements Factory<SelectListAdapter> {
  private final MainModule module;

  public MainModule_ProvideAdapterFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public SelectListAdapter get() {
    return provideInstance(module);
  }

  public static SelectListAdapter provideInstance(MainModule module) {
    // Without component-level scoping, each call here would produce a distinct adapter and list.
    return proxyProvideAdapter(module);
  }

  public static MainModule_ProvideAdapterFactory create(MainModule module) {
    return new MainModule_ProvideAdapterFactory(module);
  }

  public static SelectListAdapter proxyProvideAdapter(MainModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
