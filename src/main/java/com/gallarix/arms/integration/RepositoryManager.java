/*
 * Creates a Retrofit service proxy on the first request for an interface and caches it under the
 * interface's canonical name. Every later request for the same interface returns the cached
 * object. The method is synchronized, so two threads can't both create the same service.
 */
package com.gallarix.arms.integration;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * {@link IRepositoryManager} 的实现: 每个 service 接口只创建一次, 之后从缓存取
 */
public class RepositoryManager implements IRepositoryManager {
    private final Retrofit mRetrofit;
    private final Map<String, Object> mRetrofitServiceCache = new HashMap<>();

    public RepositoryManager(Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object retrofitService = mRetrofitServiceCache.get(service.getCanonicalName());
        if (retrofitService == null) {
            retrofitService = mRetrofit.create(service);
            mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
        }
        // cast checks the cached object's type as it is returned.
        return service.cast(retrofitService);
    }
}
