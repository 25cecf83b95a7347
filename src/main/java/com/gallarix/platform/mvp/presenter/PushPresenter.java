/*
 * Runs two model requests, getTags and abnormalMsg. Each goes to the I/O scheduler with retry, and
 * the result is delivered on the main thread to the view's loadData. Both stream failures go to
 * ErrorHandleSubscriber with the injected handler. Unlike MainPresenter, these streams are not
 * composed with a lifecycle binding, so their lifetime is not tied to the view's.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.mvp.BasePresenter;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.contract.PushContract;
import com.gallarix.platform.mvp.model.entity.net.JGat;
import com.gallarix.platform.mvp.model.entity.net.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class PushPresenter extends BasePresenter<PushContract.Model, PushContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;

    /**
     * Lets a caller build the presenter outside injection by passing the error handler directly.
     * This route leaves mApplication unset.
     */
    public PushPresenter(RxErrorHandler mErrorHandler, PushContract.Model model, PushContract.View rootView) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
    }

    /**
     * The injected constructor. The error handler and application are assigned afterwards by
     * PushPresenter_MembersInjector, so both are null while this body runs.
     */
    @Inject
    public PushPresenter(PushContract.Model model, PushContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Turns both the tip flag and the toast flag off, so the tag result is delivered marked for
     * neither.
     */
    public void getTags() {
        mModel.getTags()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<JGat>(mErrorHandler) {
                    @Override
                    public void onNext(JGat gat) {
                        gat.setTipEnable(false);
                        gat.setToastEnable(false);
                        mRootView.loadData(gat);
                    }
                });
    }

    /**
     * Turns only the tip flag off. The toast flag keeps whatever value the result arrived with.
     */
    public void abnormalMsg() {
        mModel.abnormalMsg()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result result) {
                        result.setTipEnable(false);
                        mRootView.loadData(result);
                    }
                });
    }

}
