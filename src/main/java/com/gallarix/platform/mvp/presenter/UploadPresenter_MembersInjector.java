/*
 * Fills the error-handler and application fields of an already built UploadPresenter from two
 * providers. injectMembers asks each provider for a value on every call and passes it to the
 * matching static setter, which writes the field directly. The static setters can also be called
 * on their own, so the two fields must stay reachable from this package.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class UploadPresenter_MembersInjector implements MembersInjector<UploadPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  public UploadPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<UploadPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    return new UploadPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(UploadPresenter instance) {
    // The error handler is set before the application; neither setter checks for null, so whatever
    // a provider returns is stored as is.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMErrorHandler(UploadPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(UploadPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
