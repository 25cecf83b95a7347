package com.gallarix.arms.base;

import android.support.annotation.NonNull;

import com.gallarix.arms.di.component.AppComponent;

/**
 * 框架要求 Application 实现此接口, 以便在任何地方取得 {@link AppComponent}
 */
public interface App {
    /**
     * Must not return null; every screen's dependency setup starts from it.
     */
    @NonNull
    AppComponent getAppComponent();
}
