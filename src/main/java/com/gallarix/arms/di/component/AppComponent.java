/*
 * Singleton component that exposes the app-wide objects built by AppModule; within one component
 * each getter returns the same instance on every call.
 */
package com.gallarix.arms.di.component;

import android.app.Application;

import com.gallarix.arms.di.module.AppModule;
import com.gallarix.arms.http.imageloader.ImageLoader;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.integration.IRepositoryManager;
import com.google.gson.Gson;

import javax.inject.Singleton;

import dagger.Component;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 全局单例, 由 Application 创建; 界面的 Component 依赖它取得网络、错误处理等
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    Application application();

    /**
     * 管理所有 Activity
     */
    AppManager appManager();

    /**
     * 取得 Retrofit 服务
     */
    IRepositoryManager repositoryManager();

    /**
     * 请求出错时的统一处理
     */
    RxErrorHandler rxErrorHandler();

    /**
     * 图片加载
     */
    ImageLoader imageLoader();

    /**
     * The same Gson instance is handed to Retrofit's converter.
     */
    Gson gson();
}
