/*
 * Runs the main screen's four requests through one shared pattern. Each method asks the model for
 * an Observable and runs the request on the I/O scheduler, retrying on failure. It delivers the
 * result on the Android main thread, sets flags on the result and passes it to the view's
 * loadData. Errors that survive the retries go to the injected RxErrorHandler through
 * ErrorHandleSubscriber. The injected fields are only set after the constructor returns, so the
 * constructor must not start a request. onDestroy clears them again.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.mvp.BasePresenter;
import com.gallarix.arms.utils.RxLifecycleUtils;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.contract.MainContract;
import com.gallarix.platform.mvp.model.entity.net.ConfigResult;
import com.gallarix.platform.mvp.model.entity.net.ControlResult;
import com.gallarix.platform.mvp.model.entity.net.GainOrReturnCarResult;
import com.gallarix.platform.mvp.model.entity.net.SystemTimeResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    /**
     * Returns the injected handler. It is null before field injection and null again after
     * onDestroy.
     */
    public RxErrorHandler getErrorHandler() {
        return mErrorHandler;
    }

    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;

    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The request runs on Schedulers.io(), because that subscribeOn is the one nearest the source.
     * This call retries with Config.maxRetries2, while the other three use Config.maxRetries.
     * bindToLifecycle disposes the stream when the view's lifecycle ends, so onNext is not called
     * on a view that is gone.
     */
    public void getSystemTime() {
        mModel.getSystemTime()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries2, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<SystemTimeResult>(mErrorHandler) {
                    // Switches the tip flag off before handing the result over, and the flag
                    // travels with the result into loadData.
                    @Override
                    public void onNext(SystemTimeResult result) {
                        result.setTipEnable(false);
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * doOnSubscribe sits above subscribeOn(mainThread), so showLoading runs on the main thread. It
     * also sits below retryWhen, so it fires once per subscription and not once per retry. With
     * three retries, for example, the spinner is shown once. doFinally hides the spinner on
     * success, error or disposal, so it is cleared on every path that ends the stream.
     */
    public void vehicleControl(Map<String, Object> headerMap) {
        mModel.vehicleControl(headerMap)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ControlResult>(mErrorHandler) {
                    @Override
                    public void onNext(ControlResult result) {
                        // Turns the toast flag on, so the result handed to the view is marked for
                        // a toast.
                        result.setToastEnable(true);
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Same loading and retry pattern as vehicleControl, with the same headers-map input. Only the
     * result type passed to loadData differs.
     */
    public void gainOrReturnCar(Map<String, Object> headerMap) {
        mModel.gainOrReturnCar(headerMap)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<GainOrReturnCarResult>(mErrorHandler) {
                    @Override
                    public void onNext(GainOrReturnCarResult result) {
                        result.setToastEnable(true);
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Unlike the two header-based calls, this one shows no loading indicator. It still sets the
     * toast flag on before delivering the result.
     */
    public void getConfig() {
        mModel.config()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ConfigResult>(mErrorHandler) {
                    @Override
                    public void onNext(ConfigResult result) {
                        result.setToastEnable(true);
                        mRootView.loadData(result);
                    }
                });
    }


    /**
     * Calls the base teardown first, then drops the three injected references. After this,
     * getErrorHandler returns null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
