/*
 * Writes PushPresenter's error-handler and application fields from two providers. injectMembers
 * reads both providers once per call. The static setters also serve PushPresenter_Factory.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PushPresenter_MembersInjector implements MembersInjector<PushPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  public PushPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PushPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider) {
    return new PushPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider);
  }

  /**
   * The error handler is set before the application. Each is read fresh from its provider on every
   * call.
   */
  @Override
  public void injectMembers(PushPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct assignment to a package-visible field, with no check on the value.
   */
  public static void injectMErrorHandler(PushPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(PushPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
