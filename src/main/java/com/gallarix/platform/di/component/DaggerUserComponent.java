/*
 * Builds the object graph for the user screens and injects one presenter into them. The Builder
 * must receive a UserModule and an AppComponent before build. initialize then wires the providers
 * in dependency order. App-wide objects come from the AppComponent through four small adapter
 * classes, while the model, view and presenter are each wrapped in DoubleCheck. Every inject
 * method on one component instance sets the same cached UserPressenter.
 */
package com.gallarix.platform.di.component;

import android.app.Application;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.BaseActivity_MembersInjector;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.platform.di.module.UserModule;
import com.gallarix.platform.di.module.UserModule_ProvideUserModelFactory;
import com.gallarix.platform.di.module.UserModule_ProvideUserViewFactory;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.UserModel;
import com.gallarix.platform.mvp.model.UserModel_Factory;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.mvp.presenter.UserPressenter_Factory;
import com.gallarix.platform.mvp.ui.activity.user.CarryJoinIdentityActivity;
import com.gallarix.platform.mvp.ui.activity.user.CarryJoinVehicleActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerUserComponent implements UserComponent {
  /**
   * Not cached: each get reaches appComponent.repositoryManager() again; only UserModel_Factory
   * reads it, and its result is cached by userModelProvider.
   */
  private com_gallarix_arms_di_component_AppComponent_repositoryManager repositoryManagerProvider;

  private Provider<UserModel> userModelProvider;

  private Provider<UserContract.Model> provideUserModelProvider;

  private Provider<UserContract.View> provideUserViewProvider;

  private com_gallarix_arms_di_component_AppComponent_appManager appManagerProvider;

  private com_gallarix_arms_di_component_AppComponent_application applicationProvider;

  private com_gallarix_arms_di_component_AppComponent_rxErrorHandler rxErrorHandlerProvider;

  /**
   * Cached for the lifetime of this component instance; a new DaggerUserComponent builds a new
   * presenter.
   */
  private Provider<UserPressenter> userPressenterProvider;

  private DaggerUserComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each provider is assigned before it is passed to the next factory; moving a line below its
    // first use would hand null to that factory and fail on the first get. The builder fields read
    // here were already checked for null by build.
    this.repositoryManagerProvider =
        new com_gallarix_arms_di_component_AppComponent_repositoryManager(builder.appComponent);
    this.userModelProvider = DoubleCheck.provider(UserModel_Factory.create(repositoryManagerProvider));
    this.provideUserModelProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserModelFactory.create(builder.userModule, userModelProvider));
    // Depends only on the module, so the view returned by UserModule is kept for as long as this
    // component lives.
    this.provideUserViewProvider =
        DoubleCheck.provider(UserModule_ProvideUserViewFactory.create(builder.userModule));
    // This adapter and the next two are not wrapped in DoubleCheck, so each get on them calls the
    // AppComponent again.
    this.appManagerProvider =
        new com_gallarix_arms_di_component_AppComponent_appManager(builder.appComponent);
    this.applicationProvider =
        new com_gallarix_arms_di_component_AppComponent_application(builder.appComponent);
    this.rxErrorHandlerProvider =
        new com_gallarix_arms_di_component_AppComponent_rxErrorHandler(builder.appComponent);
    // Arguments follow the parameter order of UserPressenter_Factory.create: model, view, app
    // manager, application, then error handler.
    this.userPressenterProvider =
        DoubleCheck.provider(
            UserPressenter_Factory.create(
                provideUserModelProvider,
                provideUserViewProvider,
                appManagerProvider,
                applicationProvider,
                rxErrorHandlerProvider));
  }

  /**
   * Java picks among the three inject overloads by the argument's static type at the call site.
   */
  @Override
  public void inject(CarryJoinIdentityActivity activity) {
    injectCarryJoinIdentityActivity(activity);
  }

  @Override
  public void inject(BaseActivity<UserPressenter> activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(CarryJoinVehicleActivity activity) {
    injectCarryJoinVehicleActivity(activity);
  }

  private CarryJoinIdentityActivity injectCarryJoinIdentityActivity(
      CarryJoinIdentityActivity instance) {
    // The first call creates the presenter, and every later call on this component, from any of
    // the three inject methods, sets that same instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, userPressenterProvider.get());
    return instance;
  }

  private BaseActivity<UserPressenter> injectBaseActivity(BaseActivity<UserPressenter> instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, userPressenterProvider.get());
    return instance;
  }

  private CarryJoinVehicleActivity injectCarryJoinVehicleActivity(
      CarryJoinVehicleActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, userPressenterProvider.get());
    return instance;
  }

  /**
   * Each setter rejects null at once with a NullPointerException, and a second call replaces the
   * earlier value. build throws IllegalStateException naming the first of the two that is still
   * unset, checking the module first.
   */
  public static final class Builder {
    private UserModule userModule;

    private AppComponent appComponent;

    private Builder() {}

    public UserComponent build() {
      if (userModule == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserComponent(this);
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.repositoryManager() to a Provider so factories can take it; nothing is
   * stored but the component.
   */
  private static class com_gallarix_arms_di_component_AppComponent_repositoryManager
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_gallarix_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from the component throws NullPointerException with this message when get is
      // called, not when the component is built.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as the repository adapter, for the app manager.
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
}
