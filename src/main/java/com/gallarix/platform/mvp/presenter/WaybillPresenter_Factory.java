/*
 * Builds a WaybillPresenter in two steps. First the @Inject constructor receives the model and the
 * view. Then the static setters of WaybillPresenter_MembersInjector fill mErrorHandler and
 * mApplication. The four Providers are stored when the factory is created, and each get() asks
 * them for values again and constructs a new presenter. newWaybillPresenter skips the field step
 * entirely.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.platform.mvp.contract.WaybillContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WaybillPresenter_Factory implements Factory<WaybillPresenter> {
  private final Provider<WaybillContract.Model> modelProvider;

  private final Provider<WaybillContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  public WaybillPresenter_Factory(Provider<WaybillContract.Model> modelProvider,
      Provider<WaybillContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public WaybillPresenter get() {
    return provideInstance(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider);
  }

  public static WaybillPresenter provideInstance(Provider<WaybillContract.Model> modelProvider,
      Provider<WaybillContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    // The fields are null inside the constructor and are set only by the next two lines, error
    // handler first.
    WaybillPresenter instance = new WaybillPresenter(modelProvider.get(), rootViewProvider.get());
    WaybillPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    WaybillPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static WaybillPresenter_Factory create(Provider<WaybillContract.Model> modelProvider,
      Provider<WaybillContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    return new WaybillPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider);
  }

  // Leaves mErrorHandler and mApplication null, so the caller has to inject them before starting
  // any request.
  public static WaybillPresenter newWaybillPresenter(WaybillContract.Model model,
      WaybillContract.View rootView) {
    return new WaybillPresenter(model, rootView);
  }
}
