/*
 * Connects the waybill screen to its model. Each public request method calls one
 * WaybillContract.Model method, runs that call on an io thread with delayed retries, switches back
 * to the main thread and hands the single result to mRootView.loadData. Most requests are wrapped
 * in showLoading/hideLoading, and some are bound to the view lifecycle so they are disposed with
 * it. Failures go to the injected RxErrorHandler through ErrorHandleSubscriber instead of reaching
 * onNext. The error handler and Application are set as fields after construction and cleared in
 * onDestroy, so requests rely on being started after injection and before destruction.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.mvp.BasePresenter;
import com.gallarix.arms.utils.RxLifecycleUtils;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.entity.FaceVerify;
import com.gallarix.platform.mvp.model.entity.ModifyEntity;
import com.gallarix.platform.mvp.model.entity.OperateWayBill;
import com.gallarix.platform.mvp.model.entity.TsportInfo;
import com.gallarix.platform.mvp.model.entity.WaybillQuery;
import com.gallarix.platform.mvp.model.entity.WaybillSort;
import com.gallarix.platform.mvp.model.entity.net.CWayBill;
import com.gallarix.platform.mvp.model.entity.net.CargoDetail;
import com.gallarix.platform.mvp.model.entity.net.FaceCheckResult;
import com.gallarix.platform.mvp.model.entity.net.Protocol;
import com.gallarix.platform.mvp.model.entity.net.QrCodeResult;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.VerifyCodeResult;
import com.gallarix.platform.mvp.model.entity.net.WayBillConfig;
import com.gallarix.platform.mvp.model.entity.net.Waybill;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * mModel and mRootView, used by every request below, come from BasePresenter, which receives them
 * through the super calls in both constructors.
 */
@ActivityScope
public class WaybillPresenter extends BasePresenter<WaybillContract.Model, WaybillContract.View> {
    /**
     * Package-visible rather than private so that WaybillPresenter_MembersInjector, in the same
     * package, can assign it. It is null until injection and again after onDestroy, and every
     * request hands it to its ErrorHandleSubscriber.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    /**
     * Set the same way as mErrorHandler; in this class it is only read back through
     * getApplication.
     */
    @Inject
    Application mApplication;

    /**
     * Constructor that WaybillPresenter_Factory uses. Both injected fields are still null while it
     * runs and are filled only afterwards by the factory.
     */
    @Inject
    public WaybillPresenter(WaybillContract.Model model, WaybillContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Sets the error handler directly, for callers that build the presenter by hand. mApplication
     * stays null unless it is injected separately.
     */
    public WaybillPresenter(RxErrorHandler mErrorHandler, WaybillContract.Model model, WaybillContract.View rootView) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
    }

    /**
     * Quiet variant: no loading indicator is shown.
     */
    public void findRunningWayBill() {
        findRunningWayBill(false);
    }

    /**
     * Uses Config.maxRetries2 instead of Config.maxRetries; no other method in this class does.
     */
    public void findRunningWayBill(boolean showLoading) {
        // The first subscribeOn puts the model call on an io thread. The later
        // subscribeOn(mainThread) decides where doOnSubscribe runs, so showLoading touches the
        // view on the main thread. observeOn then delivers onNext and doFinally on the main thread
        // too.
        mModel.findRunningWayBill()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries2, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    // The loader is shown only when asked for. doFinally checks the same flag, so
                    // every show is paired with a hide.
                    if (showLoading) {
                        mRootView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after success, after an error, or on disposal by the
                    // lifecycle binding, so the loader is hidden in every case.
                    if (showLoading) {
                        mRootView.hideLoading();//隐藏开始请求网络
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<WaybillDetail>(mErrorHandler) {
                    @Override
                    public void onNext(WaybillDetail bagWaybillDetailVO) {
                        // Both flags are set to false before loadData, so the view receives this
                        // result with tip and toast turned off.
                        bagWaybillDetailVO.setTipEnable(false);
                        bagWaybillDetailVO.setToastEnable(false);
                        mRootView.loadData(bagWaybillDetailVO);
                    }
                });
    }

    /**
     * Looks up one waybill by its platform code and always shows the loader.
     */
    public void findWayBill(String waybillPlatformCode) {
        // RetryWithDelay resubscribes after an error up to Config.maxRetries times, waiting
        // Config.retryDelaySecond seconds between attempts. doOnSubscribe sits after retryWhen, so
        // a retry does not call showLoading a second time.
        mModel.findWayBill(waybillPlatformCode)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<WaybillDetail>(mErrorHandler) {
                    @Override
                    public void onNext(WaybillDetail bagWaybillDetailVO) {
                        mRootView.loadData(bagWaybillDetailVO);
                    }
                });
    }

    /**
     * Defaults to showing a progress indicator.
     */
    public void pageWayBill(WaybillQuery waybillQuery) {
        pageWayBill(waybillQuery, true);
    }

    /**
     * Loads one page of waybills described by waybillQuery.
     */
    public void pageWayBill(WaybillQuery waybillQuery, boolean showLoading) {
        mModel.pageWayBill(waybillQuery)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    // The page number picks the indicator. Page 1 calls showLoading and later
                    // hideLoading; any other page, for example page 3, calls startLoadMore and
                    // later endLoadMore.
                    if (showLoading) {
                        if (waybillQuery.getPage() == 1) {
                            mRootView.showLoading();
                        } else {
                            mRootView.startLoadMore();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // getPage() is read again when the request ends. The page in waybillQuery must
                    // therefore stay the same until the request finishes, or the indicator that
                    // gets closed differs from the one that was opened.
                    if (showLoading) {
                        if (waybillQuery.getPage() == 1) {
                            mRootView.hideLoading();//隐藏开始请求网络
                        } else {
                            mRootView.endLoadMore();
                        }
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Waybill>(mErrorHandler) {
                    @Override
                    public void onNext(Waybill bagWaybillDetailVO) {
                        mRootView.loadData(bagWaybillDetailVO);
                    }
                });
    }

    /**
     * Sends an operation on a waybill and passes the WaybillDetail returned for it to the view.
     */
    public void operateWayBill(OperateWayBill operateWayBill) {
        mModel.operateWayBill(operateWayBill)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<WaybillDetail>(mErrorHandler) {
                    @Override
                    public void onNext(WaybillDetail bagWaybillDetailVO) {
                        mRootView.loadData(bagWaybillDetailVO);
                    }
                });
    }

    /**
     * Has no doOnSubscribe and no doFinally, so the view gets no progress signal. Only the Result
     * reaches loadData, and errors go to the handler without any visible loading state.
     */
    public void tsportInfo(TsportInfo tsportInfo) {
        mModel.tsportInfo(tsportInfo)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result bagWaybillDetailVO) {
                        mRootView.loadData(bagWaybillDetailVO);
                    }
                });
    }

    /**
     * The raw map goes to the model untouched, so its keys and values are chosen entirely by the
     * caller. The VerifyCodeResult reaches the view as it is.
     */
    public void sendReceiveGoodsCode(Map map) {
        mModel.sendReceiveGoodsCode(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<VerifyCodeResult>(mErrorHandler) {
                    @Override
                    public void onNext(VerifyCodeResult verifyCodeEntity) {
                        mRootView.loadData(verifyCodeEntity);
                    }
                });
    }

    /**
     * Same flow as sendReceiveGoodsCode, but the model returns a plain Result.
     */
    public void receiveGoods(Map map) {
        mModel.receiveGoods(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result result) {
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Same flow as receiveGoods; the caller's map is passed through and a Result comes back.
     */
    public void inspection(Map map) {
        mModel.inspection(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result result) {
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Same flow again, but the reply is a CWayBill.
     */
    public void receiveGoodsInfo(Map map) {
        mModel.receiveGoodsInfo(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<CWayBill>(mErrorHandler) {
                    @Override
                    public void onNext(CWayBill result) {
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Takes no input; the QrCodeResult goes to the view unchanged.
     */
    public void getQrCode() {
        mModel.getQrCode()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<QrCodeResult>(mErrorHandler) {
                    @Override
                    public void onNext(QrCodeResult result) {
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Unlike most requests here, this chain has no lifecycle compose step; loading is still shown
     * and hidden around the call.
     */
    public void modify(ModifyEntity modifyEntity) {
        mModel.modify(modifyEntity)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result result) {
                        // Tip is switched off and toast switched on before loadData. This is the
                        // reverse of findRunningWayBill, which switches both off.
                        result.setTipEnable(false);
                        result.setToastEnable(true);
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Takes a String-to-String map and handles the Result as modify does: tip off, toast on.
     */
    public void abnormalWaybill(Map<String, String> map) {
        mModel.abnormalWaybill(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result result) {
                        result.setTipEnable(false);
                        result.setToastEnable(true);
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Same handling as abnormalWaybill, with its own model call.
     */
    public void refuseWaybill(Map<String, String> map) {
        mModel.refuseWaybill(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result result) {
                        result.setTipEnable(false);
                        result.setToastEnable(true);
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * No loader; the config arrives whenever the request finishes, while the screen lives.
     */
    public void getWayBillConfig() {
        mModel.wayBillConfig()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<WayBillConfig>(mErrorHandler) {
                    @Override
                    public void onNext(WayBillConfig result) {
                        // Flags are set as in modify, tip off and toast on, before the config is
                        // handed to the view.
                        result.setTipEnable(false);
                        result.setToastEnable(true);
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Sends the WaybillSort given as edit and reports the Result with tip off and toast on.
     */
    public void waybillSort(WaybillSort edit) {
        mModel.waybillSort(edit)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result result) {
                        result.setTipEnable(false);
                        result.setToastEnable(true);
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * The parameter named waybillSort holds the FaceVerify request. The FaceCheckResult goes to
     * the view without touching any flags.
     */
    public void driverFaceVerify(FaceVerify waybillSort) {
        mModel.driverFaceVerify(waybillSort)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<FaceCheckResult>(mErrorHandler) {
                    @Override
                    public void onNext(FaceCheckResult result) {
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Passes the caller's map to the model and delivers the CargoDetail; this request is bound to
     * the view lifecycle.
     */
    public void cargoInfos(Map map) {
        mModel.cargoInfos(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<CargoDetail>(mErrorHandler) {
                    @Override
                    public void onNext(CargoDetail result) {
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Looks up a Protocol using the caller's map, with the loader shown and a lifecycle binding.
     */
    public void selectProtocolByCode(Map map) {
        mModel.selectProtocolByCode(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Protocol>(mErrorHandler) {
                    @Override
                    public void onNext(Protocol result) {
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Returns null before injection and after onDestroy.
     */
    public RxErrorHandler getErrorHandler() {
        return mErrorHandler;
    }

    /**
     * Returns null before injection and after onDestroy.
     */
    public Application getApplication() {
        return mApplication;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are cleared after super.onDestroy, so the destroyed presenter no longer
        // holds the Application or the error handler. Both getters return null from then on.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
