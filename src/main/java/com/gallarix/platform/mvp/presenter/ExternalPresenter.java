/*
 * Sends the requests behind the external screens: OCR recognition, address and unit-name lookups,
 * frequent supply contacts, supply depots, and saving, inserting, deleting, collecting, cancelling
 * and querying orders. Each public request method passes any arguments unchanged to the model,
 * runs the call on the IO scheduler, shows the loading view on subscription and hides it when the
 * stream ends, and hands the result to the view's loadData. All requests except saveWaybill and
 * insertOrder are retried with a delay on error. Errors go through ErrorHandleSubscriber to the
 * RxErrorHandler. Instances come either from the three-argument constructor or from the injecting
 * constructor followed by field injection, and onDestroy clears all three injected references.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.mvp.BasePresenter;
import com.gallarix.arms.utils.RxLifecycleUtils;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.contract.ExternalContract;
import com.gallarix.platform.mvp.model.entity.net.DelResult;
import com.gallarix.platform.mvp.model.entity.net.OcrIdentify;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.ui.activity.external.model.CargoSp;
import com.gallarix.platform.mvp.ui.activity.external.model.OrderInfo;
import com.gallarix.platform.mvp.ui.activity.external.model.RegionInfo;
import com.gallarix.platform.mvp.ui.activity.external.model.SelfWayBill;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplyDepots;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplySides;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class ExternalPresenter extends BasePresenter<ExternalContract.Model, ExternalContract.View> {
    /**
     * Not private, because field injection has to assign it from outside the class after
     * construction; the three-argument constructor sets it directly instead.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    AppManager mAppManager;

    /**
     * Sets the handler itself; with this constructor mApplication and mAppManager stay null unless
     * something injects them.
     */
    public ExternalPresenter(RxErrorHandler mErrorHandler, ExternalContract.Model model, ExternalContract.View view) {
        super(model, view);
        this.mErrorHandler = mErrorHandler;
    }

    /**
     * The constructor Dagger calls: it sets only the model and view, so mErrorHandler is null
     * until member injection has run.
     */
    @Inject
    public ExternalPresenter(ExternalContract.Model model, ExternalContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after BasePresenter's teardown; all three injected fields are cleared together.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Sends the OCR parameters and sets tipEnable to false on each returned OcrIdentify before the
     * view sees it. RxJava 2 never emits null, so data needs no check.
     */
    public void ocrIdentify(Map<String, Object> params) {
        mModel.ocrIdentify(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<OcrIdentify>(mErrorHandler) {
                    @Override
                    public void onNext(OcrIdentify data) {
                        data.setTipEnable(false);
                        mRootView.loadData(data);
                    }
                });
    }

    /**
     * 地址解析查询
     */
    public void regionInfo(Map<String, Object> params) {
        // Parameters go straight to the model, and the RegionInfo result is passed to loadData as
        // is.
        mModel.regionInfo(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<RegionInfo>(mErrorHandler) {
                    @Override
                    public void onNext(RegionInfo data) {
                        mRootView.loadData(data);
                    }
                });
    }

    /**
     * Looks up unit names with the given parameters; the answer arrives typed as CargoSp.
     */
    public void unitNameInfo(Map<String, Object> params) {
        mModel.unitNameInfo(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<CargoSp>(mErrorHandler) {
                    @Override
                    public void onNext(CargoSp data) {
                        mRootView.loadData(data);
                    }
                });
    }

    /**
     * 列表获取常用联系人
     */
    public void frequentSupplyList() {
        // Takes no parameters, unlike the other lookups; the SupplySides result goes to loadData.
        mModel.frequentSupplyList().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<SupplySides>(mErrorHandler) {
                    @Override
                    public void onNext(SupplySides data) {
                        mRootView.loadData(data);
                    }
                });
    }

    /**
     * Same retrying chain as the other lookups, with SupplyDepots as the result type.
     */
    public void supplyDepots(Map<String, Object> params) {
        mModel.supplyDepots(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<SupplyDepots>(mErrorHandler) {
                    @Override
                    public void onNext(SupplyDepots data) {
                        mRootView.loadData(data);
                    }
                });
    }

    /**
     * The save is sent once; a failure is reported to the error handler and not resent.
     */
    public void saveWaybill(SelfWayBill selfWayBill) {
        mModel.saveWaybill(selfWayBill).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result data) {
                        mRootView.loadData(data);
                    }
                });
    }

    /**
     * Deletes with the given parameters; the DelResult is passed to loadData.
     */
    public void delOrder(Map<String, Object> params){
        mModel.delOrder(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<DelResult>(mErrorHandler) {
                    @Override
                    public void onNext(DelResult data) {
                        mRootView.loadData(data);
                    }
                });
    }

    /**
     * Insertion is sent once, the same way as saveWaybill.
     */
    public void insertOrder(SelfWayBill selfWayBill) {
        // Uses the same SelfWayBill argument and Result type as saveWaybill, but calls the model's
        // insert method.
        mModel.insertOrder(selfWayBill).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result data) {
                        mRootView.loadData(data);
                    }
                });
    }

    /**
     * Parameters are passed through unchanged; the response type is the shared Result.
     */
    public void collectGoods(Map<String, Object> params){
        mModel.collectGoods(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result data) {
                        mRootView.loadData(data);
                    }
                });
    }

    /**
     * Same shape as collectGoods: the map is passed through, and the shared Result is returned to
     * loadData.
     */
    public void cancelAddressWaybill(Map<String, Object> params){
        mModel.cancelAddressWaybill(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result data) {
                        mRootView.loadData(data);
                    }
                });
    }

    /**
     * Queries an order with the given parameters; the OrderInfo result is passed to loadData.
     */
    public void orderInfo(Map<String, Object> params){
        mModel.orderInfo(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<OrderInfo>(mErrorHandler) {
                    @Override
                    public void onNext(OrderInfo data) {
                        mRootView.loadData(data);
                    }
                });
    }
}
