/*
 * Declares the activity-scoped graph that joins AppComponent with WaybillModule for activities and
 * fragments typed on WaybillPresenter.
 */
package com.gallarix.platform.di.component;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.BaseFragment;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,
        modules = {WaybillModule.class})
public interface WaybillComponent {

    void inject(BaseActivity<WaybillPresenter> activity);

    // Fragment members are injected by this static type, so fields declared only in subclasses are
    // not filled.
    void inject(BaseFragment<WaybillPresenter> fragment);
}
