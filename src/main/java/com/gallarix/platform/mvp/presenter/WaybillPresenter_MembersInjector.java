/*
 * Assigns WaybillPresenter's two injected fields from stored Providers. injectMembers calls get()
 * on each Provider, error handler first and then Application, and passes each value to a static
 * setter. WaybillPresenter_Factory calls the same static setters directly after construction, so
 * both paths set the fields in the same way.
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
public final class WaybillPresenter_MembersInjector implements MembersInjector<WaybillPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  public WaybillPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<WaybillPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider) {
    return new WaybillPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(WaybillPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMErrorHandler(WaybillPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Writes the package-visible field directly with no check, so whatever value arrives, null
    // included, is stored as it is.
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(WaybillPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
