/*
 * Dagger module that holds the app's network and error-handling settings and turns them into the
 * objects AppComponent exposes. Its Builder collects the settings and build copies them into final
 * fields; the component then calls each @Singleton provider at most once. The network chain is
 * layered: provideClient applies the timeouts and interceptors, provideRetrofit joins that client
 * with Gson and RxJava2 call adapters, and provideRepositoryManager wraps Retrofit.
 */
package com.gallarix.arms.di.module;

import android.app.Application;

import com.gallarix.arms.http.imageloader.ImageLoader;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.arms.integration.RepositoryManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 全局配置: 由 Application 给出服务器地址、拦截器和错误处理, 提供 {@link com.gallarix.arms.di.component.AppComponent} 的对象
 */
@Module
public class AppModule {
    private final Application mApplication;
    private final String mBaseUrl;
    /**
     * Holds the builder's own list object; provideClient adds its interceptors in list order.
     */
    private final List<Interceptor> mInterceptors;
    private final ResponseErrorListener mResponseErrorListener;
    private final int mTimeoutSeconds;

    private AppModule(Builder builder) {
        this.mApplication = builder.application;
        this.mBaseUrl = builder.baseUrl;
        this.mInterceptors = builder.interceptors;
        this.mResponseErrorListener = builder.responseErrorListener;
        this.mTimeoutSeconds = builder.timeoutSeconds;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Singleton
    @Provides
    public Application provideApplication() {
        return mApplication;
    }

    @Singleton
    @Provides
    public AppManager provideAppManager() {
        // Returns the global AppManager after init has been called with the application.
        return AppManager.getAppManager().init(mApplication);
    }

    @Singleton
    @Provides
    public Gson provideGson() {
        return new Gson();
    }

    @Singleton
    @Provides
    public OkHttpClient provideClient() {
        // One value covers each phase on its own: timeout(30) allows 30 s to connect, 30 s per
        // read and 30 s per write, not 30 s in total.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(mTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(mTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(mTimeoutSeconds, TimeUnit.SECONDS);
        // Added as application interceptors in the order they were given, so the first one added
        // runs first.
        for (Interceptor interceptor : mInterceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    @Singleton
    @Provides
    public Retrofit provideRetrofit(OkHttpClient client, Gson gson) {
        // Retrofit.Builder throws if mBaseUrl is null or not a valid URL, so a missing baseurl()
        // call fails here, when Retrofit is first requested, not in build().
        return new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @Singleton
    @Provides
    public IRepositoryManager provideRepositoryManager(Retrofit retrofit) {
        return new RepositoryManager(retrofit);
    }

    @Singleton
    @Provides
    public RxErrorHandler provideRxErrorHandler() {
        // Built on the application context with the listener taken from the builder.
        return RxErrorHandler.builder().with(mApplication).responseErrorListener(mResponseErrorListener).build();
    }

    @Singleton
    @Provides
    public ImageLoader provideImageLoader() {
        return new ImageLoader();
    }

    public static final class Builder {
        private Application application;
        private String baseUrl;
        /**
         * Collected in call order; duplicates are kept and each is added to the client.
         */
        private final List<Interceptor> interceptors = new ArrayList<>();
        private ResponseErrorListener responseErrorListener;
        /**
         * Ten seconds when timeout() is never called.
         */
        private int timeoutSeconds = 10;

        private Builder() {
        }

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        /**
         * 服务器地址
         */
        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        /**
         * 连接、读、写的超时 (秒)
         */
        public Builder timeout(int seconds) {
            this.timeoutSeconds = seconds;
            return this;
        }

        /**
         * No setting is checked here; a missing value shows up only when the provider that needs
         * it runs.
         */
        public AppModule build() {
            return new AppModule(this);
        }
    }
}
