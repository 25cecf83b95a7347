/*
 * A base model that holds the repository manager used to obtain Retrofit services; onDestroy drops
 * that reference, so the model can't request services afterwards.
 */
package com.gallarix.arms.mvp;

import android.arch.lifecycle.LifecycleObserver;

import com.gallarix.arms.integration.IRepositoryManager;

/**
 * Model 基类: 通过 {@link IRepositoryManager} 取得网络服务
 */
public class BaseModel implements IModel, LifecycleObserver {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
