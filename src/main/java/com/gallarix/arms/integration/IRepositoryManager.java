package com.gallarix.arms.integration;

/**
 * 数据仓库: 统一取得网络服务
 */
public interface IRepositoryManager {

    /**
     * 根据传入的 Class 获取对应的 Retrofit service
     */
    <T> T obtainRetrofitService(Class<T> service);
}
