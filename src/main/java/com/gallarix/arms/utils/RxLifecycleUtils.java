/*
 * Builds RxLifecycle transformers that complete a stream when the view's lifecycle owner reaches
 * ON_DESTROY.
 */
package com.gallarix.arms.utils;

import android.arch.lifecycle.Lifecycle;

import com.gallarix.arms.integration.lifecycle.Lifecycleable;
import com.gallarix.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

/**
 * 让请求随界面销毁而结束
 */
public class RxLifecycleUtils {

    private RxLifecycleUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * 绑定到 View 的生命周期, View 销毁时结束; View 本身不是 {@link Lifecycleable} 时 (界面的一部分) 绑定到它所在的界面
     */
    @SuppressWarnings("unchecked")
    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        // The view is used if it is Lifecycleable itself; otherwise its activity is used.
        Object owner = view instanceof Lifecycleable ? view : view.getActivity();
        // Throws IllegalArgumentException when neither the view nor its activity is Lifecycleable,
        // before the unchecked cast below.
        Preconditions.checkArgument(owner instanceof Lifecycleable, "view isn't Lifecycleable");
        // The cast is unchecked because the subject's event type is not known at compile time. The
        // stream ends when the subject emits ON_DESTROY.
        return RxLifecycle.bindUntilEvent(((Lifecycleable<Lifecycle.Event>) owner).provideLifecycleSubject(),
                Lifecycle.Event.ON_DESTROY);
    }
}
