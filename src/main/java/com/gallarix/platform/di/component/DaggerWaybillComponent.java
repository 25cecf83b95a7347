/*
 * Wires the waybill screens: an activity or fragment typed to WaybillPresenter gets a presenter
 * built from WaybillModule's model and view plus the AppComponent's error handler and application.
 * The Builder needs both the module and the AppComponent. initialize creates the providers in
 * dependency order, wrapping the model, view and presenter in DoubleCheck and reaching the
 * AppComponent through three uncached adapters. One component instance hands the same presenter to
 * every activity and fragment it injects.
 */
package com.gallarix.platform.di.component;

import android.app.Application;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.BaseActivity_MembersInjector;
import com.gallarix.arms.base.BaseFragment;
import com.gallarix.arms.base.BaseFragment_MembersInjector;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.di.module.WaybillModule_BindWaybillActivityModelFactory;
import com.gallarix.platform.di.module.WaybillModule_ProvideUserViewFactory;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.WaybillModel;
import com.gallarix.platform.mvp.model.WaybillModel_Factory;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.mvp.presenter.WaybillPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerWaybillComponent implements WaybillComponent {
  /**
   * Uncached: each get calls appComponent.repositoryManager().
   */
  private com_gallarix_arms_di_component_AppComponent_repositoryManager repositoryManagerProvider;

  private Provider<WaybillModel> waybillModelProvider;

  private Provider<WaybillContract.Model> bindWaybillActivityModelProvider;

  private Provider<WaybillContract.View> provideUserViewProvider;

  private com_gallarix_arms_di_component_AppComponent_rxErrorHandler rxErrorHandlerProvider;

  private com_gallarix_arms_di_component_AppComponent_application applicationProvider;

  /**
   * DoubleCheck keeps one presenter per component, so an activity and a fragment injected by the
   * same component share it.
   */
  private Provider<WaybillPresenter> waybillPresenterProvider;

  private DaggerWaybillComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Providers are assigned before they are passed on; moving one below its use would give a
    // factory null and fail at the first get. Unlike the user graph, this one has no AppManager.
    this.repositoryManagerProvider =
        new com_gallarix_arms_di_component_AppComponent_repositoryManager(builder.appComponent);
    this.waybillModelProvider =
        DoubleCheck.provider(WaybillModel_Factory.create(repositoryManagerProvider));
    this.bindWaybillActivityModelProvider =
        DoubleCheck.provider(
            WaybillModule_BindWaybillActivityModelFactory.create(
                builder.waybillModule, waybillModelProvider));
    this.provideUserViewProvider =
        DoubleCheck.provider(WaybillModule_ProvideUserViewFactory.create(builder.waybillModule));
    this.rxErrorHandlerProvider =
        new com_gallarix_arms_di_component_AppComponent_rxErrorHandler(builder.appComponent);
    this.applicationProvider =
        new com_gallarix_arms_di_component_AppComponent_application(builder.appComponent);
    // The error handler comes before the application here, the reverse of UserPressenter_Factory;
    // arguments must match this factory's parameter order.
    this.waybillPresenterProvider =
        DoubleCheck.provider(
            WaybillPresenter_Factory.create(
                bindWaybillActivityModelProvider,
                provideUserViewProvider,
                rxErrorHandlerProvider,
                applicationProvider));
  }

  /**
   * Java picks between the activity and fragment overloads by the argument's static type.
   */
  @Override
  public void inject(BaseActivity<WaybillPresenter> activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(BaseFragment<WaybillPresenter> fragment) {
    injectBaseFragment(fragment);
  }

  private BaseActivity<WaybillPresenter> injectBaseActivity(
      BaseActivity<WaybillPresenter> instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, waybillPresenterProvider.get());
    return instance;
  }

  private BaseFragment<WaybillPresenter> injectBaseFragment(
      BaseFragment<WaybillPresenter> instance) {
    // Hands out the same cached presenter as injectBaseActivity; whichever of the two runs first
    // creates it.
    BaseFragment_MembersInjector.injectMPresenter(instance, waybillPresenterProvider.get());
    return instance;
  }

  /**
   * The setters reject null with a NullPointerException. build throws IllegalStateException for a
   * missing module first, then for a missing AppComponent.
   */
  public static final class Builder {
    private WaybillModule waybillModule;

    private AppComponent appComponent;

    private Builder() {}

    public WaybillComponent build() {
      if (waybillModule == null) {
        throw new IllegalStateException(WaybillModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWaybillComponent(this);
    }

    public Builder waybillModule(WaybillModule waybillModule) {
      this.waybillModule = Preconditions.checkNotNull(waybillModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_gallarix_arms_di_component_AppComponent_repositoryManager
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_gallarix_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from the component throws NullPointerException when get is called.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same uncached pattern as the repository adapter, for the error handler and, below, the
   * application.
   */
  private static class com_gallarix_arms_di_component_AppComponent_rxErrorHandler
      implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    com_gallarix_arms_di_component_AppComponent_rxErrorHandler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarix_arms_di_component_AppComponent_application
      implements Provider<Application> {
    private final AppComponent appComponent;

    com_gallarix_arms_di_component_AppComponent_application(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
