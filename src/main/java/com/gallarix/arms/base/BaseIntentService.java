/*
 * IntentService base that only adds a per-subclass log tag; the name is passed on to
 * IntentService, which uses it for its worker thread.
 */
package com.gallarix.arms.base;

import android.app.IntentService;

/**
 * 后台任务服务的基类
 */
public abstract class BaseIntentService extends IntentService {
    protected final String TAG = this.getClass().getSimpleName();

    public BaseIntentService(String name) {
        super(name);
    }
}
