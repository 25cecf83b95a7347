package com.gallarix.platform.di.component;

import android.app.Application;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.BaseActivity_MembersInjector;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.platform.di.module.ExternalModule;
import com.gallarix.platform.di.module.ExternalModule_ProvideModelFactory;
import com.gallarix.platform.di.module.ExternalModule_ProvideViewFactory;
import com.gallarix.platform.mvp.contract.ExternalContract;
import com.gallarix.platform.mvp.model.ExternalModel;
import com.gallarix.platform.mvp.model.ExternalModel_Factory;
import com.gallarix.platform.mvp.presenter.ExternalPresenter;
import com.gallarix.platform.mvp.presenter.ExternalPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerExternalComponent implements ExternalComponent {
  private com_gallarix_arms_di_component_AppComponent_repositoryManager repositoryManagerProvider;

  private Provider<ExternalModel> externalModelProvider;

  private Provider<ExternalContract.Model> provideModelProvider;

  private Provider<ExternalContract.View> provideViewProvider;

  private com_gallarix_arms_di_component_AppComponent_rxErrorHandler rxErrorHandlerProvider;

  private com_gallarix_arms_di_component_AppComponent_appManager appManagerProvider;

  private com_gallarix_arms_di_component_AppComponent_application applicationProvider;

  private Provider<ExternalPresenter> externalPresenterProvider;

  private DaggerExternalComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new com_gallarix_arms_di_component_AppComponent_repositoryManager(builder.appComponent);
    this.externalModelProvider =
        DoubleCheck.provider(ExternalModel_Factory.create(repositoryManagerProvider));
    this.provideModelProvider =
        DoubleCheck.provider(
            ExternalModule_ProvideModelFactory.create(builder.externalModule, externalModelProvider));
    this.provideViewProvider =
        DoubleCheck.provider(ExternalModule_ProvideViewFactory.create(builder.externalModule));
    this.rxErrorHandlerProvider =
        new com_gallarix_arms_di_component_AppComponent_rxErrorHandler(builder.appComponent);
    this.appManagerProvider =
        new com_gallarix_arms_di_component_AppComponent_appManager(builder.appComponent);
    this.applicationProvider =
        new com_gallarix_arms_di_component_AppComponent_application(builder.appComponent);
    this.externalPresenterProvider =
        DoubleCheck.provider(
            ExternalPresenter_Factory.create(
                provideModelProvider,
                provideViewProvider,
                rxErrorHandlerProvider,
                appManagerProvider,
                applicationProvider));
  }

  @Override
  public void inject(BaseActivity<ExternalPresenter> activity) {
    injectBaseActivity(activity);
  }

  private BaseActivity<ExternalPresenter> injectBaseActivity(BaseActivity<ExternalPresenter> instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, externalPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ExternalModule externalModule;

    private AppComponent appComponent;

    private Builder() {}

    public ExternalComponent build() {
      if (externalModule == null) {
        throw new IllegalStateException(ExternalModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerExternalComponent(this);
    }

    public Builder externalModule(ExternalModule externalModule) {
      this.externalModule = Preconditions.checkNotNull(externalModule);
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
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
