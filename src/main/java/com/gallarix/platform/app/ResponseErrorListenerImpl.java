/*
 * Each error is logged under the Catch-Error tag and then takes one of two routes: a
 * session-expiry status sends the user to the login screen, and anything else becomes a snackbar
 * whose text getMessage picks from the exception type.
 */
package com.gallarix.platform.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gallarix.arms.integration.AppManager;
import com.gallarix.platform.mvp.ui.activity.user.LoginActivity;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.SharedPreferencesUtils;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import retrofit2.HttpException;
import timber.log.Timber;

/**
 * 请求出错时提示; 505-507 表示登录已失效, 清除 token 并打开登录界面
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {
    @Override
    public void handleResponseError(Context context, Throwable t) {
        // Logged before branching, so login-expiry errors leave a trace too.
        Timber.tag("Catch-Error").w(t);
        if (t instanceof HttpException) {
            int code = ((HttpException) t).code();
            if (code == 505 || code == 506 || code == 507) {
                toLogin();
                // Returning here keeps an expired session from also showing a snackbar.
                return;
            }
        }
        CommonUtils.showErrorSnackbar(getMessage(t));
    }

    private String getMessage(Throwable t) {
        // Checks run in order and the first matching type wins; an HTTP error outside 505-507
        // shows its status, so a 500 gives 服务器错误(500).
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            return "请求网络超时";
        } else if (t instanceof HttpException) {
            return "服务器错误(" + ((HttpException) t).code() + ")";
        } else if (t instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "未知错误";
    }

    private void toLogin() {
        // Cleared first, so requests sent after this point go through PlatformApplication's
        // interceptor without the token header.
        SharedPreferencesUtils.setToken(null);
        Activity currentActivity = AppManager.getAppManager().getCurrentActivity();
        // Nothing opens when there is no current activity or the login screen is already current,
        // so repeated expiry errors do not stack login screens.
        if (currentActivity != null && !(currentActivity instanceof LoginActivity)) {
            currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
        }
    }
}
