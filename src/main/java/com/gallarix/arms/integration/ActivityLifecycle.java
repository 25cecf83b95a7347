/*
 * Forwards Activity lifecycle callbacks to an AppManager. Creation adds the activity to the
 * manager's list, resume marks it as current, and stop clears that mark only if it still points at
 * this activity. Destruction removes the activity. The other callbacks do nothing.
 */
package com.gallarix.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 把每个 Activity 的创建、前台和销毁告诉 {@link AppManager}, 由 Application 注册
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final AppManager mAppManager;

    public ActivityLifecycle(AppManager appManager) {
        this.mAppManager = appManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mAppManager.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mAppManager.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The identity check stops an older activity's onStop from clearing a newer one's mark.
        // For example, when A starts B, B resumes before A stops.
        if (mAppManager.getCurrentActivity() == activity) {
            mAppManager.setCurrentActivity(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mAppManager.removeActivity(activity);
    }
}
