/*
 * Dagger Factory that builds ExternalPresenter from five providers. get delegates to
 * provideInstance, which calls the two-argument constructor with the model and view, then injects
 * the error handler, app manager and application through ExternalPresenter_MembersInjector in that
 * order. create wraps the providers in a new factory, while newExternalPresenter builds a
 * presenter with no field injection.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.arms.integration.AppManager;
import com.gallarix.platform.mvp.contract.ExternalContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ExternalPresenter_Factory implements Factory<ExternalPresenter> {
  /**
   * Each provider is read again on every get call, so the factory holds only providers and no
   * built objects.
   */
  private final Provider<ExternalContract.Model> modelProvider;

  private final Provider<ExternalContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<AppManager> mAppManagerProvider;

  private final Provider<Application> mApplicationProvider;

  public ExternalPresenter_Factory(
      Provider<ExternalContract.Model> modelProvider,
      Provider<ExternalContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<AppManager> mAppManagerProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mAppManagerProvider = mAppManagerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ExternalPresenter get() {
    // provideInstance does no caching, so every get returns a newly constructed presenter.
    return provideInstance(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mAppManagerProvider, mApplicationProvider);
  }

  public static ExternalPresenter provideInstance(
      Provider<ExternalContract.Model> modelProvider,
      Provider<ExternalContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<AppManager> mAppManagerProvider,
      Provider<Application> mApplicationProvider) {
    // Construction has to come first because member injection needs an instance; until the next
    // line runs, mErrorHandler is null.
    ExternalPresenter instance =
        new ExternalPresenter(modelProvider.get(), rootViewProvider.get());
    ExternalPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ExternalPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    ExternalPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ExternalPresenter_Factory create(
      Provider<ExternalContract.Model> modelProvider,
      Provider<ExternalContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<AppManager> mAppManagerProvider,
      Provider<Application> mApplicationProvider) {
    return new ExternalPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mAppManagerProvider,
        mApplicationProvider);
  }

  /**
   * The returned presenter's mErrorHandler, mAppManager and mApplication are left null for the
   * caller to set.
   */
  public static ExternalPresenter newExternalPresenter(ExternalContract.Model model,
      ExternalContract.View rootView) {
    return new ExternalPresenter(model, rootView);
  }
}
