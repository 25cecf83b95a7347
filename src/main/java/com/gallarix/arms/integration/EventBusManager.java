/*
 * Wraps the default EventBus in a lazily created singleton. register and unregister first check
 * isRegistered, so repeated calls do nothing extra. registerIfSubscriber first looks for
 * @Subscribe methods along the subscriber's class chain and skips objects that have none, instead
 * of handing them to EventBus.
 */
package com.gallarix.arms.integration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * EventBus 的管理者
 */
public final class EventBusManager {
    private static volatile EventBusManager sInstance;

    public static EventBusManager getInstance() {
        if (sInstance == null) {
            synchronized (EventBusManager.class) {
                if (sInstance == null) {
                    sInstance = new EventBusManager();
                }
            }
        }
        return sInstance;
    }

    private EventBusManager() {
    }

    public void register(Object subscriber) {
        // An object that is already registered is skipped, so calling this twice has no further
        // effect.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 只注册带有 @Subscribe 方法的对象 (EventBus 不接受没有订阅方法的对象)
     */
    public void registerIfSubscriber(Object subscriber) {
        if (haveAnnotation(subscriber)) {
            register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 本类及父类是否有 @Subscribe 方法
     */
    private boolean haveAnnotation(Object subscriber) {
        // Walks up from the object's class to the top of the hierarchy, stopping before any class
        // whose name starts with "android". For example, a presenter that extends BasePresenter
        // has its own class, BasePresenter and Object checked.
        for (Class<?> clazz = subscriber.getClass(); clazz != null && !clazz.getName().startsWith("android");
             clazz = clazz.getSuperclass()) {
            // getDeclaredMethods includes private and protected methods but not inherited ones.
            // The outer loop reaches those.
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
