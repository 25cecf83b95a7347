/*
 * A process-wide registry of the app's activities, fed by ActivityLifecycle, so that code without
 * a screen of its own can reach the current one. It keeps the live activities in creation order,
 * plus the one in the foreground. getActivity picks the foreground activity, or else the newest,
 * and snackbars, activity starts and results all go through that choice. init must be called with
 * the Application before getString, getColor, startActivity(Class) or a start with no activity,
 * because these read mApplication. The list is guarded by its own lock; mCurrentActivity is
 * written without one.
 */
package com.gallarix.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

/**
 * 管理所有 Activity: 由 {@link ActivityLifecycle} 告知创建、前台和销毁, 提供当前界面、退出应用等
 */
public final class AppManager {
    protected final String TAG = this.getClass().getSimpleName();
    private static volatile AppManager sAppManager;
    private Application mApplication;
    /**
     * 未销毁的 Activity, 按创建顺序
     */
    private final List<Activity> mActivityList = new LinkedList<>();
    /**
     * 前台的 Activity (onResume 后, onStop 前)
     */
    private Activity mCurrentActivity;

    private AppManager() {
    }

    /**
     * Creates the instance lazily with double-checked locking. The volatile field makes the fully
     * built instance visible to other threads.
     */
    public static AppManager getAppManager() {
        if (sAppManager == null) {
            synchronized (AppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AppManager();
                }
            }
        }
        return sAppManager;
    }

    /**
     * Returns the singleton, so getAppManager().init(app) can be chained.
     */
    public AppManager init(Application application) {
        this.mApplication = application;
        return sAppManager;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void addActivity(Activity activity) {
        synchronized (mActivityList) {
            // The contains check keeps an activity from being listed twice if it is added again.
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
        // Also drops the current mark, so getActivity falls back to the list instead of returning
        // the destroyed activity.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }

    /**
     * 前台的 Activity, 没有时为 null
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * 最后创建且未销毁的 Activity
     */
    public Activity getTopActivity() {
        synchronized (mActivityList) {
            // The last index holds the newest activity, because addActivity appends in the order
            // of onActivityCreated.
            return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
        }
    }

    /**
     * 前台的 Activity, 没有时取最后创建的
     */
    public Activity getActivity() {
        // For example, while the app is in the background mCurrentActivity is null after onStop,
        // so the newest live activity is used.
        return mCurrentActivity != null ? mCurrentActivity : getTopActivity();
    }

    public String getString(int id) {
        return mApplication.getString(id);
    }

    public int getColor(int id) {
        return mApplication.getResources().getColor(id);
    }

    public void showSnackbar(String message, boolean isLong) {
        showSnackbar(message, null, null, isLong);
    }

    public void showSnackbar(String message, String actionText, View.OnClickListener listener, boolean isLong) {
        Activity activity = getActivity();
        if (activity == null) {
            Timber.tag(TAG).w("mCurrentActivity == null when showSnackbar(String,boolean)");
            return;
        }
        // The snackbar is built on the UI thread, so this method can be called from any thread. It
        // attaches to the activity's content view.
        activity.runOnUiThread(() -> {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message,
                    isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
            if (actionText != null) {
                snackbar.setAction(actionText, listener);
            }
            snackbar.show();
        });
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(mApplication, activityClass));
    }

    /**
     * 有界面时从界面启动, 否则从 Application 以新任务启动
     */
    public void startActivity(Intent intent) {
        // Starting from the Application context needs FLAG_ACTIVITY_NEW_TASK, because there is no
        // activity task to join.
        Activity activity = getActivity();
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        Activity activity = getActivity();
        // Unlike startActivity, there is no Application fallback, because only an activity can
        // receive a result. Without one the call is dropped with a warning.
        if (activity == null) {
            Timber.tag(TAG).w("mCurrentActivity == null when startActivityForResult(Intent,int)");
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 关闭所有 Activity
     */
    public void killAll() {
        synchronized (mActivityList) {
            // finish only asks each activity to close. The list is cleared at once rather than
            // waiting for each onActivityDestroyed.
            for (Activity activity : new LinkedList<>(mActivityList)) {
                activity.finish();
            }
            mActivityList.clear();
        }
        mCurrentActivity = null;
    }

    /**
     * 退出应用: 关闭所有 Activity 并结束进程
     */
    public void appExit() {
        killAll();
        // The process ends without waiting for those finish requests to complete.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
