/*
 * Builds UploadPresenter instances. get() constructs the presenter with the model and view
 * providers. It then fills the error handler and application through
 * UploadPresenter_MembersInjector's static setters. The static newUploadPresenter runs only the
 * constructor.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.platform.mvp.contract.UploadContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UploadPresenter_Factory implements Factory<UploadPresenter> {
  private final Provider<UploadContract.Model> modelProvider;

  private final Provider<UploadContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  public UploadPresenter_Factory(
      Provider<UploadContract.Model> modelProvider,
      Provider<UploadContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call makes a separate presenter. Nothing is kept between calls.
   */
  @Override
  public UploadPresenter get() {
    return provideInstance(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider);
  }

  /**
   * Static assembly from four providers. The constructor runs first, then mErrorHandler and
   * mApplication are written, in that order.
   */
  public static UploadPresenter provideInstance(
      Provider<UploadContract.Model> modelProvider,
      Provider<UploadContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    UploadPresenter instance = new UploadPresenter(modelProvider.get(), rootViewProvider.get());
    UploadPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    UploadPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Wraps the four providers without reading any of them. They are only read when get() is called.
   */
  public static UploadPresenter_Factory create(
      Provider<UploadContract.Model> modelProvider,
      Provider<UploadContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    return new UploadPresenter_Factory(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider);
  }

  /**
   * Builds a presenter whose error handler and application stay null, because no field injection
   * runs here.
   */
  public static UploadPresenter newUploadPresenter(UploadContract.Model model, UploadContract.View rootView) {
    return new UploadPresenter(model, rootView);
  }
}
