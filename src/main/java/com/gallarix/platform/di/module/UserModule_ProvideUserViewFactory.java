/*
 * Supplies a UserContract.View from UserModule.provideUserView, which takes no inputs, so the
 * factory holds only the module; get delegates through provideInstance to the proxy method.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.contract.UserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideUserViewFactory implements Factory<UserContract.View> {
  private final UserModule module;

  public UserModule_ProvideUserViewFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public UserContract.View get() {
    return provideInstance(module);
  }

  public static UserContract.View provideInstance(UserModule module) {
    return proxyProvideUserView(module);
  }

  public static UserModule_ProvideUserViewFactory create(UserModule module) {
    return new UserModule_ProvideUserViewFactory(module);
  }

  public static UserContract.View proxyProvideUserView(UserModule instance) {
    // A null from provideUserView fails here with a NullPointerException naming the non-@Nullable
    // rule, instead of reaching the injection site.
    return Preconditions.checkNotNull(
        instance.provideUserView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
