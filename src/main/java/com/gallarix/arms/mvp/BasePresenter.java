/*
 * A base presenter that links a model and a view. When it is created, it observes the view's
 * lifecycle if the view is a LifecycleOwner, adds the model as an observer too when the model is a
 * LifecycleObserver, and registers on EventBus when it has @Subscribe methods. onDestroy undoes
 * these steps, destroys the model and drops both references.
 */
package com.gallarix.arms.mvp;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;

import com.gallarix.arms.integration.EventBusManager;

/**
 * Presenter 基类: 持有 Model 和 View, 销毁时释放两者
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter, LifecycleObserver {
    protected final String TAG = this.getClass().getSimpleName();
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        // onStart runs inside this constructor, so when a subclass overrides it, the subclass's
        // own fields are not yet initialized at that point.
        onStart();
    }

    /**
     * With no model or view, onStart only does the EventBus step, because the instanceof checks
     * fail on null.
     */
    public BasePresenter() {
        onStart();
    }

    /**
     * View 是 LifecycleOwner 时, 让 Presenter 和 Model 观察它的生命周期; 有 @Subscribe 方法时注册 EventBus
     */
    @Override
    public void onStart() {
        if (mRootView instanceof LifecycleOwner) {
            ((LifecycleOwner) mRootView).getLifecycle().addObserver(this);
            if (mModel instanceof LifecycleObserver) {
                ((LifecycleOwner) mRootView).getLifecycle().addObserver((LifecycleObserver) mModel);
            }
        }
        EventBusManager.getInstance().registerIfSubscriber(this);
    }

    @Override
    public void onDestroy() {
        // The manager skips the unregister call when the presenter was never registered.
        EventBusManager.getInstance().unregister(this);
        if (mRootView instanceof LifecycleOwner) {
            ((LifecycleOwner) mRootView).getLifecycle().removeObserver(this);
            if (mModel instanceof LifecycleObserver) {
                ((LifecycleOwner) mRootView).getLifecycle().removeObserver((LifecycleObserver) mModel);
            }
        }
        if (mModel != null) {
            mModel.onDestroy();
        }
        // After this, mModel and mRootView are null, so subclass code that runs later must check
        // them.
        this.mModel = null;
        this.mRootView = null;
    }
}
