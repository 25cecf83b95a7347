/*
 * Fills the three injected fields of an ExternalPresenter that already exists. The injector holds
 * one Provider per field. injectMembers pulls a value from each Provider and passes it to a static
 * setter, which writes the field directly. The static setters can also be called alone to set one
 * field without building an injector.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ExternalPresenter_MembersInjector implements MembersInjector<ExternalPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<AppManager> mAppManagerProvider;

  private final Provider<Application> mApplicationProvider;

  public ExternalPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<AppManager> mAppManagerProvider,
      Provider<Application> mApplicationProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mAppManagerProvider = mAppManagerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ExternalPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<AppManager> mAppManagerProvider,
      Provider<Application> mApplicationProvider) {
    return new ExternalPresenter_MembersInjector(
        mErrorHandlerProvider, mAppManagerProvider, mApplicationProvider);
  }

  /**
   * Fields are set in a fixed order: error handler, then app manager, then application. Each
   * Provider.get() runs once per call, so a provider that creates objects gives each injected
   * presenter its own value.
   */
  @Override
  public void injectMembers(ExternalPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-visible field directly, so this class must stay in the presenter's package.
   * The value is stored as given, and a null argument leaves the field null.
   */
  public static void injectMErrorHandler(ExternalPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMAppManager(ExternalPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }

  public static void injectMApplication(ExternalPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
