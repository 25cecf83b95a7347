/*
 * Declares the activity-scoped Dagger graph that joins AppComponent's bindings with ExternalModule
 * to inject activities typed on ExternalPresenter.
 */
package com.gallarix.platform.di.component;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.platform.di.module.ExternalModule;
import com.gallarix.platform.mvp.presenter.ExternalPresenter;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,
        modules = {ExternalModule.class})
public interface ExternalComponent {

    // Dagger injects by the parameter's static type, so only members declared on BaseActivity
    // itself get filled.
    void inject(BaseActivity<ExternalPresenter> activity);
}
