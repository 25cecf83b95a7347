/*
 * Holds the logged-in session in static fields shared across the app: auth info, user info,
 * update-check result, unread messages and one background task service. User info is loaded lazily
 * from SharedPreferencesUtils and is the only test for being logged in; the other fields live only
 * in memory. loginOut clears the session fields and stored preferences, while the task service has
 * its own start and destroy calls.
 */
package com.gallarix.platform.common;

import com.gallarix.platform.app.service.BackgroundTaskService;
import com.gallarix.platform.app.service.task.Task;
import com.gallarix.platform.mvp.model.entity.net.AuthInfo;
import com.gallarix.platform.mvp.model.entity.net.CheckDataResult;
import com.gallarix.platform.mvp.model.entity.net.UnreadMsg;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;
import com.gallarix.platform.utils.SharedPreferencesUtils;

public class UserHelper {
    private static AuthInfo authInfo;
    private static UserInfo userInfo;
    private static BackgroundTaskService backgroundTaskService;
    private static CheckDataResult checkData;//检测更新
    private static UnreadMsg unreadMsg;//未读消息

    public static void setUnreadMsg(UnreadMsg unreadMsg) {
        UserHelper.unreadMsg = unreadMsg;
    }

    public static UnreadMsg getUnreadMsg() {
        return unreadMsg;
    }

    public static CheckDataResult getCheckData() {
        return checkData;
    }

    public static void setCheckData(CheckDataResult checkData) {
        UserHelper.checkData = checkData;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }

    public static void setAuthInfo(AuthInfo authInfo) {
        UserHelper.authInfo = authInfo;
    }

    /**
     * Leaves backgroundTaskService running; it is stopped only by onDestroyBackgroundTaskService.
     */
    public static void loginOut() {
        userInfo = null;
        authInfo = null;
        checkData = null;
        unreadMsg = null;
        SharedPreferencesUtils.loginOut();
    }

    public static UserInfo getUserInfo() {
        // After loginOut empties the cache, the next call reads preferences again, so the result
        // then depends on what SharedPreferencesUtils.loginOut left stored.
        if (userInfo == null) {
            userInfo = SharedPreferencesUtils.getUserInfo();
        }
        return userInfo;
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    public static void startBackgroundTaskService() {
        // Destroys any running instance first so only one service is held; a second call restarts
        // rather than stacks.
        if (backgroundTaskService != null) {
            backgroundTaskService.onDestroy();
        }
        backgroundTaskService = new BackgroundTaskService("backgroundTaskService");
        backgroundTaskService.execute();
    }

    public static void addBackgroundTask(Task task) {
        // Tasks added before start or after destroy are dropped without notice.
        if (backgroundTaskService != null) {
            backgroundTaskService.addTask(task);
        }
    }

    public static void onDestroyBackgroundTaskService() {
        if (backgroundTaskService != null) {
            backgroundTaskService.onDestroy();
            backgroundTaskService = null;
        }
    }
}
