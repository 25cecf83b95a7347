/*
 * Starts the app's shared services when the process starts and builds the one AppComponent that
 * other code reads through getAppComponent. onCreate runs in this order: logging, activity
 * tracking, database, OSS, push, then the saved server address, which replaces Api.APP_DOMAIN
 * before the component is built with it as base URL. Each request passes an interceptor that reads
 * the token at send time, so a login or logout after startup takes effect without rebuilding the
 * component. Response errors go to ResponseErrorListenerImpl.
 */
package com.gallarix.platform.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gallarix.arms.base.App;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.di.component.DaggerAppComponent;
import com.gallarix.arms.di.module.AppModule;
import com.gallarix.arms.integration.ActivityLifecycle;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.utils.StringUtils;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.database.DataBase;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;
import com.gallarix.platform.oss.OssService;
import com.gallarix.platform.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import cn.jpush.android.api.JPushInterface;
import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import okhttp3.Request;
import timber.log.Timber;

/**
 * 应用: 管理界面, 建立网络请求 (服务器地址可由切换环境改变, 每个请求带上登录的 token)
 */
public class PlatformApplication extends Application implements App {
    /**
     * Set once in onCreate and never reassigned; until onCreate assigns it, it is null.
     */
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Debug logging is planted only when Config.isDebug is set; with no tree planted, the
        // Timber calls below log nothing.
        if (Config.isDebug) {
            Timber.plant(new Timber.DebugTree());
        }
        // The AppManager is initialised before the lifecycle callbacks are registered because
        // ActivityLifecycle is handed this instance; ResponseErrorListenerImpl later asks the same
        // AppManager for the current activity.
        AppManager appManager = AppManager.getAppManager().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycle(appManager));
        DataBase.init(this);
        OssService.getInstance().init(this);
        JPushInterface.init(this);
        // Must run before the component is built: baseurl receives the String value at that
        // moment, so a later change to Api.APP_DOMAIN does not reach this component. A null or
        // empty saved address keeps the built-in default.
        String appDomain = getSavedAppDomain();
        if (!TextUtils.isEmpty(appDomain)) {
            Api.APP_DOMAIN = appDomain;
        }
        mAppComponent = DaggerAppComponent.builder()
                .appModule(AppModule.builder()
                        .application(this)
                        .baseurl(Api.APP_DOMAIN)
                        .addInterceptor(chain -> {
                            // Read on every request rather than captured once, so the header
                            // follows the current login; with no token the request goes out with
                            // no token header.
                            String token = SharedPreferencesUtils.getToken();
                            Request.Builder request = chain.request().newBuilder();
                            if (!TextUtils.isEmpty(token)) {
                                request.header("token", token);
                            }
                            return chain.proceed(request.build());
                        })
                        .responseErrorListener(new ResponseErrorListenerImpl())
                        .timeout(Config.TIME_OUT)
                        .build())
                .build();
        // 数据宝 SDK: 会员校验后取得人脸比对等接口的 key
        CDPDataApi.getInstance().init(this, Config.cdp_mobile, new CallBackListener() {
            @Override
            public void onSuccess(String result) {
                // Only logged; the result string is not used here.
                Timber.d("数据宝会员校验成功");
            }

            @Override
            public void onFailure(String message) {
                // A failed check is only logged; startup continues and nothing here retries it.
                Timber.w("数据宝会员校验失败: %s", message);
            }
        });
    }

    /**
     * 切换环境保存的服务器地址. 它由 SharedPreferencesUtils.putString 存入当前用户的文件
     * ("会员号_preference_name"), 未登录时存入 "default_name"; 启动时还没有界面, 用户由 "default_name" 中的 user_info 得出.
     * 先读用户文件, 没有再读 "default_name"
     */
    private String getSavedAppDomain() {
        // Example: if default_name holds a user_info whose member number is M1 and
        // M1_preference_name holds app_domain, that address is returned; otherwise default_name's
        // own app_domain is used.
        SharedPreferences defaults = getSharedPreferences("default_name", MODE_PRIVATE);
        String userInfo = defaults.getString("user_info", null);
        // Only a value that StringUtils.isJson accepts is parsed; any other value falls through to
        // the default file.
        if (StringUtils.isJson(userInfo)) {
            UserInfo user = new Gson().fromJson(userInfo, UserInfo.class);
            // Without a member entity there is no member number to name a file, so this also falls
            // back.
            if (user.getMemberEntity() != null) {
                String memberDomain = getSharedPreferences(user.getMemberEntity().getMemberNo() + "_preference_name", MODE_PRIVATE)
                        .getString("app_domain", null);
                if (!TextUtils.isEmpty(memberDomain)) {
                    return memberDomain;
                }
            }
        }
        // Null when neither file holds app_domain; onCreate then keeps the default Api.APP_DOMAIN.
        return defaults.getString("app_domain", null);
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
