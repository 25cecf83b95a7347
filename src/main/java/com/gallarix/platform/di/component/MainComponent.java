/*
 * Declares the activity-scoped graph that joins AppComponent with MainModule and injects the main
 * activity or any support Fragment.
 */
package com.gallarix.platform.di.component;

import android.support.v4.app.Fragment;

import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.platform.di.module.MainModule;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,
        modules = {MainModule.class})
public interface MainComponent {

    void inject(MainActivity mainActivity);

    // Because the parameter is the plain Fragment type, only members Fragment declares are
    // injected, not those of a subclass.
    void inject(Fragment fragment);
}
