/*
 * Dagger component for MainActivity. Besides the presenter, it fills five more activity fields
 * from MainModule: RxPermissions, a MyLocationStyle, a RouteSearch, an AMapCarInfo and a
 * SelectListAdapter. The presenter is built the same way as ExternalPresenter in
 * DaggerExternalComponent: model from the repository manager, view from the module, and the error
 * handler, app manager and application from AppComponent. Every module binding is wrapped in
 * DoubleCheck, so each object is made once per component and shared. The builder needs both
 * MainModule and AppComponent, and inject(Fragment) sets nothing.
 */
package com.gallarix.platform.di.component;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.route.RouteSearch;
import com.gallarix.arms.base.BaseActivity_MembersInjector;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.platform.di.module.MainModule;
import com.gallarix.platform.di.module.MainModule_ProvideAMapCarInfoFactory;
import com.gallarix.platform.di.module.MainModule_ProvideAdapterFactory;
import com.gallarix.platform.di.module.MainModule_ProvideLocationStyleFactory;
import com.gallarix.platform.di.module.MainModule_ProvideMainModelFactory;
import com.gallarix.platform.di.module.MainModule_ProvideMainViewFactory;
import com.gallarix.platform.di.module.MainModule_ProvideRouteSearchFactory;
import com.gallarix.platform.di.module.MainModule_ProvideRxPermissionsFactory;
import com.gallarix.platform.mvp.contract.MainContract;
import com.gallarix.platform.mvp.model.MainModel;
import com.gallarix.platform.mvp.model.MainModel_Factory;
import com.gallarix.platform.mvp.presenter.MainPresenter;
import com.gallarix.platform.mvp.presenter.MainPresenter_Factory;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity_MembersInjector;
import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerMainComponent implements MainComponent {
  /**
   * Forwards to AppComponent on every get, unlike the DoubleCheck-wrapped providers below.
   */
  private com_gallarix_arms_di_component_AppComponent_repositoryManager repositoryManagerProvider;

  private Provider<MainModel> mainModelProvider;

  private Provider<MainContract.Model> provideMainModelProvider;

  private Provider<MainContract.View> provideMainViewProvider;

  private com_gallarix_arms_di_component_AppComponent_rxErrorHandler rxErrorHandlerProvider;

  private com_gallarix_arms_di_component_AppComponent_appManager appManagerProvider;

  private com_gallarix_arms_di_component_AppComponent_application applicationProvider;

  /**
   * Scoped to this component: every MainActivity injected through it receives the same
   * MainPresenter.
   */
  private Provider<MainPresenter> mainPresenterProvider;

  /**
   * This and the next four providers need only MainModule; each is cached, so its object lives as
   * long as this component.
   */
  private Provider<RxPermissions> provideRxPermissionsProvider;

  private Provider<MyLocationStyle> provideLocationStyleProvider;

  private Provider<RouteSearch> provideRouteSearchProvider;

  private Provider<AMapCarInfo> provideAMapCarInfoProvider;

  private Provider<SelectListAdapter> provideAdapterProvider;

  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each provider is created after the providers it takes as arguments; reordering would pass a
    // null field.
    this.repositoryManagerProvider =
        new com_gallarix_arms_di_component_AppComponent_repositoryManager(builder.appComponent);
    // MainModel needs only the repository manager; it is cached, so the module's model binding
    // always receives the same instance.
    this.mainModelProvider = DoubleCheck.provider(MainModel_Factory.create(repositoryManagerProvider));
    this.provideMainModelProvider =
        DoubleCheck.provider(
            MainModule_ProvideMainModelFactory.create(builder.mainModule, mainModelProvider));
    // The view binding needs only the module, nothing from AppComponent.
    this.provideMainViewProvider =
        DoubleCheck.provider(MainModule_ProvideMainViewFactory.create(builder.mainModule));
    // The next three wrap AppComponent methods without DoubleCheck, so whether their objects are
    // shared depends on AppComponent.
    this.rxErrorHandlerProvider =
        new com_gallarix_arms_di_component_AppComponent_rxErrorHandler(builder.appComponent);
    this.appManagerProvider =
        new com_gallarix_arms_di_component_AppComponent_appManager(builder.appComponent);
    this.applicationProvider =
        new com_gallarix_arms_di_component_AppComponent_application(builder.appComponent);
    // Arguments follow MainPresenter_Factory.create's parameter order: model, view, error handler,
    // app manager, application.
    this.mainPresenterProvider =
        DoubleCheck.provider(
            MainPresenter_Factory.create(
                provideMainModelProvider,
                provideMainViewProvider,
                rxErrorHandlerProvider,
                appManagerProvider,
                applicationProvider));
    // These module-only providers come after the presenter but do not depend on it or on each
    // other, so their order here is free.
    this.provideRxPermissionsProvider =
        DoubleCheck.provider(MainModule_ProvideRxPermissionsFactory.create(builder.mainModule));
    this.provideLocationStyleProvider =
        DoubleCheck.provider(MainModule_ProvideLocationStyleFactory.create(builder.mainModule));
    this.provideRouteSearchProvider =
        DoubleCheck.provider(MainModule_ProvideRouteSearchFactory.create(builder.mainModule));
    this.provideAMapCarInfoProvider =
        DoubleCheck.provider(MainModule_ProvideAMapCarInfoFactory.create(builder.mainModule));
    this.provideAdapterProvider =
        DoubleCheck.provider(MainModule_ProvideAdapterFactory.create(builder.mainModule));
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(Fragment fragment) {}

  private MainActivity injectMainActivity(MainActivity instance) {
    // The presenter is set through the shared BaseActivity injector, then MainActivity's own
    // fields; each DoubleCheck provider creates its object only on its first get.
    BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    MainActivity_MembersInjector.injectMRxPermissions(instance, provideRxPermissionsProvider.get());
    MainActivity_MembersInjector.injectMyLocationStyle(instance, provideLocationStyleProvider.get());
    MainActivity_MembersInjector.injectMRouteSearch(instance, provideRouteSearchProvider.get());
    MainActivity_MembersInjector.injectMAMapCarInfo(instance, provideAMapCarInfoProvider.get());
    // The SelectListAdapter from provideAdapterProvider fills the field that
    // injectMAmapNaviTypeAdapter sets.
    MainActivity_MembersInjector.injectMAmapNaviTypeAdapter(instance, provideAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {}

    public MainComponent build() {
      // Both checks run before construction, so initialize can read builder.mainModule and
      // builder.appComponent without checking them again.
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      // Null is rejected here with NullPointerException; calling a setter twice keeps the last
      // value.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Forwarding providers like those in DaggerExternalComponent: each get calls the AppComponent
   * method again and throws NullPointerException with this message if it returns null.
   */
  private static class com_gallarix_arms_di_component_AppComponent_repositoryManager
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_gallarix_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Nothing is cached; every get reaches AppComponent.repositoryManager.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the error handler passed to MainPresenter; shared only if AppComponent returns the
   * same object each time.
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

  /**
   * Supplies the AppManager passed to MainPresenter, taken fresh from AppComponent on each get.
   */
  private static class com_gallarix_arms_di_component_AppComponent_appManager
      implements Provider<AppManager> {
    private final AppComponent appComponent;

    com_gallarix_arms_di_component_AppComponent_appManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the Application passed to MainPresenter, taken fresh from AppComponent on each get.
   */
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
