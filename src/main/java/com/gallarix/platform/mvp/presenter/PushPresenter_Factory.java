/*
 * Creates PushPresenter instances. get() builds the presenter through its @Inject two-argument
 * constructor using the model and view providers. It then writes the error handler and application
 * through PushPresenter_MembersInjector's static setters. newPushPresenter skips that second step.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.platform.mvp.contract.PushContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PushPresenter_Factory implements Factory<PushPresenter> {
  private final Provider<PushContract.Model> modelProvider;

  private final Provider<PushContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  public PushPresenter_Factory(
      Provider<PushContract.Model> modelProvider,
      Provider<PushContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * No caching happens here: each call returns a new presenter and reads all four providers again.
   */
  @Override
  public PushPresenter get() {
    return provideInstance(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider);
  }

  /**
   * The providers are read in order: model, view, error handler, application. The constructor runs
   * before either field is set.
   */
  public static PushPresenter provideInstance(
      Provider<PushContract.Model> modelProvider,
      Provider<PushContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    PushPresenter instance = new PushPresenter(modelProvider.get(), rootViewProvider.get());
    PushPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    PushPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PushPresenter_Factory create(
      Provider<PushContract.Model> modelProvider,
      Provider<PushContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    return new PushPresenter_Factory(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider);
  }

  /**
   * Calls the two-argument constructor only, which leaves mErrorHandler and mApplication null.
   */
  public static PushPresenter newPushPresenter(PushContract.Model model, PushContract.View rootView) {
    return new PushPresenter(model, rootView);
  }
}
