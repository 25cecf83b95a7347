/*
 * Declares the activity-scoped graph that joins AppComponent with UserModule and injects the two
 * carry-join activities or any activity typed on UserPressenter.
 */
package com.gallarix.platform.di.component;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.platform.di.module.UserModule;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.mvp.ui.activity.user.CarryJoinIdentityActivity;
import com.gallarix.platform.mvp.ui.activity.user.CarryJoinVehicleActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,
        modules = {UserModule.class})
public interface UserComponent {

    void inject(CarryJoinIdentityActivity activity);

    // Injection goes by the declared BaseActivity<UserPressenter> type, so fields added only in a
    // subclass stay unset through this method.
    void inject(BaseActivity<UserPressenter> activity);

    void inject(CarryJoinVehicleActivity activity);
}
