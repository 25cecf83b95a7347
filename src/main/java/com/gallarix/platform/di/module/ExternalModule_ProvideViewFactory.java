/*
 * Wraps ExternalModule.provideView as a Provider; each get() returns the view instance the module
 * was constructed with, and rejects it if null.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.contract.ExternalContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExternalModule_ProvideViewFactory implements Factory<ExternalContract.View> {
  private final ExternalModule module;

  public ExternalModule_ProvideViewFactory(ExternalModule module) {
    this.module = module;
  }

  @Override
  public ExternalContract.View get() {
    return provideInstance(module);
  }

  public static ExternalContract.View provideInstance(ExternalModule module) {
    return proxyProvideView(module);
  }

  public static ExternalModule_ProvideViewFactory create(ExternalModule module) {
    return new ExternalModule_ProvideViewFactory(module);
  }

  public static ExternalContract.View proxyProvideView(ExternalModule instance) {
    // If the module was built with a null view, this throws NullPointerException with this message
    // on first request.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
