package com.gallarix.arms.integration.lifecycle;

import io.reactivex.subjects.Subject;

/**
 * 让界面提供生命周期事件, 供 {@link com.gallarix.arms.utils.RxLifecycleUtils} 绑定请求
 */
public interface Lifecycleable<E> {

    /**
     * Emits the view's lifecycle events. Requests are bound to this subject.
     */
    Subject<E> provideLifecycleSubject();
}
