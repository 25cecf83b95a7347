/*
 * Builds UserPressenter instances from five providers. get() makes a new presenter from the model
 * and view providers. It then fills mAppManager, mApplication and mErrorHandler through the
 * members-injector setters, so the presenter's request methods have an error handler by the time
 * get() returns. Each call to get() or provideInstance asks every provider again and returns a new
 * object.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.arms.integration.AppManager;
import com.gallarix.platform.mvp.contract.UserContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class UserPressenter_Factory implements Factory<UserPressenter> {
  private final Provider<UserContract.Model> modelProvider;

  private final Provider<UserContract.View> rootViewProvider;

  private final Provider<AppManager> mAppManagerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public UserPressenter_Factory(Provider<UserContract.Model> modelProvider,
      Provider<UserContract.View> rootViewProvider, Provider<AppManager> mAppManagerProvider,
      Provider<Application> mApplicationProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mAppManagerProvider = mAppManagerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public UserPressenter get() {
    return provideInstance(modelProvider, rootViewProvider, mAppManagerProvider, mApplicationProvider, mErrorHandlerProvider);
  }

  public static UserPressenter provideInstance(Provider<UserContract.Model> modelProvider,
      Provider<UserContract.View> rootViewProvider, Provider<AppManager> mAppManagerProvider,
      Provider<Application> mApplicationProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    // The constructor runs before any field is set, so nothing in it may rely on the injected
    // fields.
    UserPressenter instance = new UserPressenter(modelProvider.get(), rootViewProvider.get());
    // Fields are injected in this order: AppManager, then Application, then the error handler.
    UserPressenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    UserPressenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    UserPressenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static UserPressenter_Factory create(Provider<UserContract.Model> modelProvider,
      Provider<UserContract.View> rootViewProvider, Provider<AppManager> mAppManagerProvider,
      Provider<Application> mApplicationProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new UserPressenter_Factory(modelProvider, rootViewProvider, mAppManagerProvider, mApplicationProvider, mErrorHandlerProvider);
  }

  // Only calls the two-argument constructor. No fields are injected, so a presenter built here has
  // a null error handler until something else sets it.
  public static UserPressenter newUserPressenter(UserContract.Model model, UserContract.View rootView) {
    return new UserPressenter(model, rootView);
  }
}
