/*
 * The builder demands an AppModule, and initialize wraps each module method in its own DoubleCheck
 * provider; nothing is created while building. Providers depend on each other only through get():
 * repositoryManager() pulls Retrofit, which pulls the OkHttp client and Gson, so the first such
 * call builds that whole chain and later calls reuse it. All providers call into one shared module
 * instance.
 */
package com.gallarix.arms.di.component;

import android.app.Application;

import com.gallarix.arms.di.module.AppModule;
import com.gallarix.arms.http.imageloader.ImageLoader;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * AppComponent in the form Dagger generates (written by hand, no annotation processor runs): every binding is a
 * singleton made on first use from {@link AppModule}.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field is assigned once in initialize and only read after that.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<AppManager> provideAppManagerProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<IRepositoryManager> provideRepositoryManagerProvider;

  private Provider<RxErrorHandler> provideRxErrorHandlerProvider;

  private Provider<ImageLoader> provideImageLoaderProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Held in a final local so the anonymous providers can capture it.
    final AppModule module = builder.appModule;
    // DoubleCheck memoizes get() with double-checked locking, so even concurrent first calls
    // produce one instance.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            new Provider<Application>() {
              @Override
              public Application get() {
                return module.provideApplication();
              }
            });
    // The module calls init on the global AppManager; the cached result is returned after the
    // first call.
    this.provideAppManagerProvider =
        DoubleCheck.provider(
            new Provider<AppManager>() {
              @Override
              public AppManager get() {
                return module.provideAppManager();
              }
            });
    this.provideGsonProvider =
        DoubleCheck.provider(
            new Provider<Gson>() {
              @Override
              public Gson get() {
                return module.provideGson();
              }
            });
    // Timeouts and interceptors are read from the module when the client is first requested.
    this.provideClientProvider =
        DoubleCheck.provider(
            new Provider<OkHttpClient>() {
              @Override
              public OkHttpClient get() {
                return module.provideClient();
              }
            });
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            new Provider<Retrofit>() {
              @Override
              public Retrofit get() {
                // Going through the other cached providers means Retrofit uses the same client,
                // and the same Gson that gson() returns.
                return module.provideRetrofit(provideClientProvider.get(), provideGsonProvider.get());
              }
            });
    this.provideRepositoryManagerProvider =
        DoubleCheck.provider(
            new Provider<IRepositoryManager>() {
              @Override
              public IRepositoryManager get() {
                // Requesting the repository manager first forces the Retrofit, client and Gson
                // providers to build.
                return module.provideRepositoryManager(provideRetrofitProvider.get());
              }
            });
    this.provideRxErrorHandlerProvider =
        DoubleCheck.provider(
            new Provider<RxErrorHandler>() {
              @Override
              public RxErrorHandler get() {
                return module.provideRxErrorHandler();
              }
            });
    this.provideImageLoaderProvider =
        DoubleCheck.provider(
            new Provider<ImageLoader>() {
              @Override
              public ImageLoader get() {
                return module.provideImageLoader();
              }
            });
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public AppManager appManager() {
    return provideAppManagerProvider.get();
  }

  @Override
  public IRepositoryManager repositoryManager() {
    return provideRepositoryManagerProvider.get();
  }

  @Override
  public RxErrorHandler rxErrorHandler() {
    return provideRxErrorHandlerProvider.get();
  }

  @Override
  public ImageLoader imageLoader() {
    return provideImageLoaderProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Fails fast with IllegalStateException naming the module class if appModule was never
      // called.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected at once by Preconditions with a NullPointerException.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
