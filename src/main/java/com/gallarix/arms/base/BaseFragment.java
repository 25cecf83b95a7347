/*
 * Base fragment that spreads its setup over the fragment lifecycle: presenter injection in
 * onCreate, view creation and binding in onCreateView, data loading in onActivityCreated, then
 * onInitComplete on a later main-thread turn. Lifecycle events go into a BehaviorSubject exposed
 * by provideLifecycleSubject. View-level resources such as bindings and the event bus registration
 * are released in onDestroyView, while the presenter and pending handler work are released only in
 * onDestroy. The isDestory flag plus the handler cleanup keep posted work from running after the
 * fragment itself is destroyed.
 */
package com.gallarix.arms.base;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.integration.EventBusManager;
import com.gallarix.arms.integration.lifecycle.Lifecycleable;
import com.gallarix.arms.mvp.IPresenter;
import com.gallarix.arms.utils.ArmsUtils;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * 所有 Fragment 的基类. setupFragmentComponent 在 onCreate 中, initView 在 onCreateView 中 (之后绑定控件),
 * initData 在 onActivityCreated 中调用. 有界面时才接收 EventBus 事件 (ViewPager 销毁界面后不再收到);
 * 界面销毁时 (控件解绑之前) 发出 ON_DESTROY, 结束 {@link com.gallarix.arms.utils.RxLifecycleUtils} 绑定的请求
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements Lifecycleable<Lifecycle.Event> {
    private static final long LOADDING_DELAY = 300;
    protected final String TAG = this.getClass().getSimpleName();
    private final BehaviorSubject<Lifecycle.Event> mLifecycleSubject = BehaviorSubject.create();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Unbinder mUnbinder;
    /**
     * Set only in onDestroy and never cleared; the posted onInitComplete runnable checks it.
     */
    private boolean isDestory;

    @Inject
    @Nullable
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is looked up through the host activity, which is attached by the time
        // onCreate runs.
        setupFragmentComponent(ArmsUtils.obtainAppComponentFromContext(getActivity()));
        mLifecycleSubject.onNext(Lifecycle.Event.ON_CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After onDestroyView has emitted ON_DESTROY, this makes ON_CREATE the latest event again
        // when the view is rebuilt, so new subscribers do not see a stale ON_DESTROY.
        mLifecycleSubject.onNext(Lifecycle.Event.ON_CREATE);
        View view = initView(inflater, container, savedInstanceState);
        // initView may return null for a fragment without a view; then nothing is bound and
        // mUnbinder stays null.
        if (view != null) {
            mUnbinder = ButterKnife.bind(this, view);
        }
        EventBusManager.getInstance().registerIfSubscriber(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
        // Posted rather than called directly so it runs after the current lifecycle dispatch; if
        // onDestroy comes first, the flag skips it and removeCallbacksAndMessages drops it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isDestory) {
                    onInitComplete();
                }
            }
        });
    }

    /**
     * initData 之后、界面加入 Activity 后调用一次
     */
    public void onInitComplete() {

    }

    /**
     * 创建 Presenter
     */
    public abstract void setupFragmentComponent(@NonNull AppComponent appComponent);

    /**
     * 创建界面
     */
    public abstract View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 界面创建完成后加载数据
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * 从外部传数据给 Fragment
     */
    public abstract void setData(@Nullable Object data);

    public Context getApplicationContext() {
        // Returns null once the fragment is detached from its activity.
        return getActivity() == null ? null : getActivity().getApplicationContext();
    }

    public boolean isDestory() {
        return isDestory;
    }

    /**
     * 稍后在主线程执行, 让加载框和界面先显示出来
     */
    public void delayLoadding(Runnable runnable) {
        // The handler is cleared only in onDestroy, not in onDestroyView, so a delayed runnable
        // can still run while the view is gone.
        mHandler.postDelayed(runnable, LOADDING_DELAY);
    }

    @NonNull
    @Override
    public Subject<Lifecycle.Event> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        mLifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onCreateView, so events arrive only
        // while a view exists.
        EventBusManager.getInstance().unregister(this);
        // Emitted before unbinding so subscribers stop touching views while the fields are still
        // bound.
        mLifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The flag is set first, then pending runnables are removed and the presenter, which lives
        // as long as the fragment rather than its view, is released.
        isDestory = true;
        mLifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        mHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        super.onDestroy();
    }
}
