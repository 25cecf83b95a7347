/*
 * Base screen that runs dependency setup, layout inflation, view binding and screen init in one
 * fixed order in onCreate, and releases those pieces in onDestroy. Subclasses supply the presenter
 * in setupActivityComponent, the layout id, and the initView and initTitleBar steps. Each
 * lifecycle callback pushes its event into a BehaviorSubject that observers read through
 * provideLifecycleSubject. A main-thread Handler carries delayed work and is cleared on destroy,
 * so posted runnables do not run after the screen is gone. The loading view is created lazily and
 * dismissed on destroy.
 */
package com.gallarix.arms.base;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.gallarix.arms.R;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.integration.EventBusManager;
import com.gallarix.arms.integration.lifecycle.Lifecycleable;
import com.gallarix.arms.mvp.IPresenter;
import com.gallarix.arms.photopicker.PhotoPicker;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.LogUtils;
import com.gallarix.arms.utils.PermissionUtil;
import com.gallarix.arms.widget.LoadingView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * 所有界面的基类. 创建时依次: setupActivityComponent → setContentView(getContentViewId()) → 布局的 toolbar 作为标题栏 →
 * 绑定控件 → initView → initTitleBar; 销毁时销毁 Presenter
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements Lifecycleable<Lifecycle.Event> {
    /**
     * delayLoadding 推迟的时间 (毫秒)
     */
    private static final long LOADDING_DELAY = 300;
    /**
     * Simple class name of the concrete subclass, used as the log tag by log().
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * A BehaviorSubject replays the latest event to a new subscriber, so something that subscribes
     * after onResume still sees ON_RESUME at once.
     */
    private final BehaviorSubject<Lifecycle.Event> mLifecycleSubject = BehaviorSubject.create();
    /**
     * Bound to the main looper so delayed runnables can touch views; onDestroy removes every
     * pending callback posted to it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Unbinder mUnbinder;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private LoadingView mLoadingView;

    /**
     * Filled by a Dagger members injector or assigned by hand in setupActivityComponent; it stays
     * null if neither happens, and the null checks in onDestroy allow that.
     */
    @Inject
    @Nullable
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is added before setContentView, so the first layout pass already
        // uses the whole window.
        if (fullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Runs before setContentView so the presenter is already set when the layout is inflated
        // and initView runs.
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        setContentView(getContentViewId());
        // The toolbar is optional: a layout without a view with id toolbar keeps the theme's own
        // action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // Binding must follow setContentView, or ButterKnife finds no views; initView relies on
        // the bound fields.
        mUnbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initTitleBar();
        // onDestroy calls unregister whether or not this call registered anything.
        EventBusManager.getInstance().registerIfSubscriber(this);
        // ON_CREATE is emitted last, once the views and the presenter are ready.
        mLifecycleSubject.onNext(Lifecycle.Event.ON_CREATE);
    }

    /**
     * 创建 Presenter (Dagger 注入或手动赋值 mPresenter), 在 setContentView 之前调用
     */
    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /**
     * 界面布局
     */
    public abstract int getContentViewId();

    /**
     * 设置标题栏, 在 initView 之后调用 (标题可用 initView 准备的数据, 如 OrderListActivity 的订单数、WebActivity 的参数)
     */
    public abstract void initTitleBar();

    /**
     * 初始化界面, 在控件绑定之后调用
     */
    public abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 是否全屏
     */
    protected boolean fullScreen() {
        return false;
    }

    public P getPresenter() {
        return mPresenter;
    }

    public void showLoading() {
        // A dialog shown on a finishing or destroyed activity would leak its window, so the call
        // is ignored then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(this);
        }
        mLoadingView.show();
    }

    public void hideLoading() {
        // Does nothing if no loading view was ever shown.
        if (mLoadingView != null) {
            mLoadingView.dissmiss();
        }
    }

    public void startLoadding() {
        showLoading();
    }

    public void finishLoadding() {
        hideLoading();
    }

    /**
     * 稍后在主线程执行, 让加载框和界面先显示出来
     */
    public void delayLoadding(Runnable runnable) {
        // Goes through the same handler as postDelayed, so the runnable is dropped if the activity
        // is destroyed within the 300 ms.
        postDelayed(runnable, LOADDING_DELAY);
    }

    /**
     * 在主线程延时执行, 界面销毁后不再执行
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 显示界面内容
     */
    public void showContentPage() {
        View content = getContentPage();
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏界面内容 (数据加载完成前)
     */
    public void hiddenContentPage() {
        View content = getContentPage();
        if (content != null) {
            content.setVisibility(View.INVISIBLE);
        }
    }

    private View getContentPage() {
        // The first child of the window's content frame is the root inflated by setContentView; it
        // is null before any layout is set.
        ViewGroup parent = findViewById(android.R.id.content);
        return parent == null || parent.getChildCount() == 0 ? null : parent.getChildAt(0);
    }

    /**
     * 申请相机权限后打开图片选择, 结果在 onActivityResult(requestCode) 的 "SELECTED_PHOTOS" 中
     */
    public void onSelectPhoto(int requestCode, ArrayList<String> selected, int maxCount, ResponseErrorListener listener) {
        // The picker starts only after the camera permission is granted; errors from the
        // permission request go to the given listener through an RxErrorHandler built on the
        // application context.
        PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // maxCount caps the selection, the paths in selected are pre-checked, the camera
                // tile is shown and preview is turned off.
                PhotoPicker.builder()
                        .setPhotoCount(maxCount)
                        .setShowCamera(true)
                        .setSelected(selected)
                        .setPreviewEnabled(false)
                        .start(BaseActivity.this, requestCode);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }
        }, new RxPermissions(this), RxErrorHandler.builder().with(getApplicationContext())
                .responseErrorListener(listener).build());
    }

    public void log(String msg) {
        LogUtils.debugInfo(TAG, msg);
    }

    @NonNull
    @Override
    public Subject<Lifecycle.Event> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy are emitted before the super call and create, start and resume
        // after it, so subscribers end their work before the activity leaves its current state.
        mLifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        // A null token removes every runnable posted through postDelayed or delayLoadding.
        mHandler.removeCallbacksAndMessages(null);
        // Dismisses any open loading view so its window is not left attached to a destroyed
        // activity.
        hideLoading();
        EventBusManager.getInstance().unregister(this);
        // Unbinder.EMPTY is skipped because it holds no bindings.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        // The presenter is released after the views are unbound and before super.onDestroy; the
        // field is then nulled, so getPresenter returns null afterwards.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        super.onDestroy();
    }
}
