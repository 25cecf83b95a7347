/*
 * Presenter for account, identity, vehicle and message screens. Each public method asks the model
 * for one request as an Observable, runs it on the IO scheduler with delayed retries, and delivers
 * each result on the main thread to the view's loadData or onLoadData. Many chains also show and
 * hide a loading indicator around the request, some controlled by an isLoading flag, and every
 * method except login binds its subscription to the view's lifecycle unconditionally. Failures go
 * to the RxErrorHandler through ErrorHandleSubscriber, not to the view, so the handler must be set
 * before any request method is called.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.integration.lifecycle.Lifecycleable;
import com.gallarix.arms.mvp.BasePresenter;
import com.gallarix.arms.utils.RxLifecycleUtils;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.entity.EarnEntity;
import com.gallarix.platform.mvp.model.entity.IdentityInfo;
import com.gallarix.platform.mvp.model.entity.ModifyUser;
import com.gallarix.platform.mvp.model.entity.User;
import com.gallarix.platform.mvp.model.entity.net.AuthInfo;
import com.gallarix.platform.mvp.model.entity.net.AuthResult;
import com.gallarix.platform.mvp.model.entity.net.CheckDataResult;
import com.gallarix.platform.mvp.model.entity.net.DriverExamineInit;
import com.gallarix.platform.mvp.model.entity.net.MyMessage;
import com.gallarix.platform.mvp.model.entity.net.Protocol;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.UnreadMsg;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;
import com.gallarix.platform.mvp.model.entity.net.VehicleAuthInfo;
import com.gallarix.platform.mvp.model.entity.net.VehicleInfo;
import com.gallarix.platform.mvp.model.entity.net.VehicleResult;
import com.gallarix.platform.mvp.ui.activity.model.VehicleAuth;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class UserPressenter extends BasePresenter<UserContract.Model, UserContract.View> {
    /**
     * Passed to every ErrorHandleSubscriber below, so any request error that is still failing
     * after the retries is routed to this handler.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;

    /**
     * Constructor used for injection; the three fields are filled in afterwards, so they are still
     * null inside this constructor.
     */
    @Inject
    public UserPressenter(UserContract.Model model, UserContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Takes the error handler directly; on this path mAppManager and mApplication are left unset.
     */
    public UserPressenter(RxErrorHandler rxErrorHandler, UserContract.Model model, UserContract.View rootView) {
        super(model, rootView);
        mErrorHandler = rxErrorHandler;
    }

    @Override
    public void onDestroy() {
        // The references are cleared after the base cleanup. No request should be started after
        // this, because a new ErrorHandleSubscriber would receive a null handler.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Registers the user and hands the returned UserInfo to loadData. The order of this chain
     * matters. The first subscribeOn moves the model call onto the IO pool, while the later
     * subscribeOn(main thread) makes doOnSubscribe, and so showLoading, run on the main thread.
     * doOnSubscribe sits below retryWhen, so a retry resubscribes only the model call and the
     * indicator is shown once, not once per attempt. doFinally hides it on success, on error or on
     * disposal.
     */
    public void register(User user) {
        // RetryWithDelay resubscribes to the model call after a failure, waiting
        // Config.retryDelaySecond between tries, for up to Config.maxRetries extra attempts. Only
        // when those run out does the error reach ErrorHandleSubscriber.
        mModel.register(user).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserInfo>(mErrorHandler) {

                    @Override
                    public void onNext(UserInfo value) {
                        mRootView.loadData(value);
                    }
                });
    }

    /**
     * Same threading, retry and indicator rules as register. The chain is kept in a variable so
     * that the lifecycle binding can be added or left out.
     */
    public void login(User user) {
        Observable<UserInfo> observable = mModel.login(user)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading());
        // Bind to the view's lifecycle only when the view supports it
        if (mRootView instanceof Lifecycleable) {
            observable = observable.compose(RxLifecycleUtils.bindToLifecycle(mRootView));
        }
        // When the binding was skipped, this subscription is not tied to the view and lasts until
        // the request finishes or fails.
        observable.subscribe(new ErrorHandleSubscriber<UserInfo>(mErrorHandler) {

            @Override
            public void onNext(UserInfo value) {
                mRootView.loadData(value);
            }
        });
    }

    /**
     * Loads the identity verification info. With isLoading set to false the same request runs with
     * neither showLoading nor hideLoading. Both lambdas capture the same flag, so a shown
     * indicator is always hidden again.
     */
    public void getAuthInfo(boolean isLoading) {
        mModel.getAuthInfo().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    if (isLoading) {
                        mRootView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (isLoading) {
                        mRootView.hideLoading();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<AuthInfo>(mErrorHandler) {

                    @Override
                    public void onNext(AuthInfo value) {
                        // Both flags are cleared on the result before the view sees it.
                        // getVehicleInfo, vehicleRosData and getVehicleAuditInfo do the same; the
                        // other methods pass their results on unchanged.
                        value.setTipEnable(false);
                        value.setToastEnable(false);
                        mRootView.loadData(value);
                    }
                });
    }

    /**
     * Defaults to showing the loading indicator.
     */
    public void getAuthInfo() {
        this.getAuthInfo(true);
    }

    /**
     * Submits identity info and passes the AuthResult to loadData. The indicator stays up for the
     * whole request, retries included.
     */
    public void userAuth(IdentityInfo identityInfo) {
        mModel.userAuth(identityInfo).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<AuthResult>(mErrorHandler) {

                    @Override
                    public void onNext(AuthResult value) {
                        mRootView.loadData(value);
                    }
                });
    }

    /**
     * Sends the phone change and passes the updated UserInfo to loadData, with the same threading
     * and indicator rules as register.
     */
    public void modifyPhone(User user) {
        mModel.modifyPhone(user).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserInfo>(mErrorHandler) {
                    @Override
                    public void onNext(UserInfo value) {
                        mRootView.loadData(value);
                    }
                });
    }

    /**
     * Sends the password change; the UserInfo reply goes to loadData, handled the same way as
     * modifyPhone.
     */
    public void changePswd(User user) {
        mModel.changePswd(user).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserInfo>(mErrorHandler) {
                    @Override
                    public void onNext(UserInfo value) {
                        mRootView.loadData(value);
                    }
                });
    }

    /**
     * Unlike the calls above, retries are bounded by Config.maxRetries2, and the result goes to
     * onLoadData rather than loadData, so the view must handle VehicleInfo there. isLoading gates
     * the indicator as in getAuthInfo(boolean).
     */
    public void getVehicleInfo(boolean isLoading) {
        mModel.getVehicleInfo().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries2, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    if (isLoading)
                        mRootView.showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if(isLoading)
                        mRootView.hideLoading();
                }).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<VehicleInfo>(mErrorHandler) {
                    @Override
                    public void onNext(VehicleInfo value) {
                        value.setTipEnable(false);
                        value.setToastEnable(false);
                        mRootView.onLoadData(value);
                    }
                });
    }

    /**
     * Defaults to showing the loading indicator.
     */
    public void getVehicleInfo() {
        this.getVehicleInfo(true);
    }

    /**
     * Also retries up to Config.maxRetries2 and reports the UserInfo through onLoadData, with the
     * indicator always shown.
     */
    public void modifyUserName(ModifyUser modifyUser) {
        mModel.modifyUserName(modifyUser).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries2, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserInfo>(mErrorHandler) {
                    @Override
                    public void onNext(UserInfo value) {
                        mRootView.onLoadData(value);
                    }
                });
    }

    /**
     * Logs out with no loading indicator. The Result arrives at onLoadData, so the view decides
     * what follows logout. If the request still fails after the retries, only mErrorHandler hears
     * about it.
     */
    public void loginOut() {
        mModel.loginOut().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries2, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result value) {
                        mRootView.onLoadData(value);
                    }
                });
    }

    /**
     * Fetches a page of messages. The map goes to the model unchanged, and only its "page" entry
     * is read here. page is read once up front, so the indicator started at subscribe and the one
     * stopped in doFinally always match, even if the map changes later. Example: page 3 gives
     * startLoadMore then endLoadMore; page 1, page 0 or a missing key gives showLoading then
     * hideLoading.
     */
    public void getMessage(Map<String, Integer> map) {
        Integer page = map.get("page");
        mModel.getMessage(map).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries2, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    // The null check must come first, because comparing a missing page with 1
                    // would unbox null and throw.
                    if (page!=null && page > 1) {
                        mRootView.startLoadMore();
                    } else {
                        mRootView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (page!=null && page > 1) {
                        mRootView.endLoadMore();
                    } else {
                        mRootView.hideLoading();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<MyMessage>(mErrorHandler) {
                    @Override
                    public void onNext(MyMessage value) {
                        mRootView.onLoadData(value);
                    }
                });
    }

    /**
     * Checks for unread messages with no indicator, retries up to Config.maxRetries2 and reports
     * through onLoadData.
     */
    public void isUnreadMsg() {
        mModel.isUnreadMsg().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries2, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<UnreadMsg>(mErrorHandler) {
                    @Override
                    public void onNext(UnreadMsg value) {
                        mRootView.onLoadData(value);
                    }
                });
    }

    /**
     * The raw Map is forwarded to the model as is; the Result goes to loadData with no indicator.
     */
    public void operateMsg(Map map) {
        mModel.operateMsg(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result value) {
                        mRootView.loadData(value);
                    }
                });
    }

    /**
     * Runs with no indicator and clears the result's tip and toast flags before loadData, as
     * getAuthInfo does.
     */
    public void vehicleRosData() {
        mModel.vehicleRosData()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<VehicleResult>(mErrorHandler) {
                    @Override
                    public void onNext(VehicleResult value) {
                        value.setTipEnable(false);
                        value.setToastEnable(false);
                        mRootView.loadData(value);
                    }
                });
    }

    /**
     * Marks messages read in a single request with no indicator; the view gets the Result through
     * loadData.
     */
    public void oneKeyRead() {
        mModel.oneKeyRead().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Result>(mErrorHandler) {
                    @Override
                    public void onNext(Result value) {
                        mRootView.loadData(value);
                    }
                });
    }

    /**
     * Submits the vehicle auth data without a loading indicator, unlike userAuth, and passes the
     * AuthResult to loadData.
     */
    public void vehicleExamine(VehicleAuth vehicleAuth) {
        mModel.vehicleExamine(vehicleAuth).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<AuthResult>(mErrorHandler) {
                    @Override
                    public void onNext(AuthResult value) {
                        mRootView.loadData(value);
                    }
                });
    }

    /**
     * Runs with no indicator, and the result has its tip and toast flags cleared before loadData.
     */
    public void getVehicleAuditInfo() {
        mModel.getVehicleAuditInfo().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<VehicleAuthInfo>(mErrorHandler) {
                    @Override
                    public void onNext(VehicleAuthInfo value) {
                        value.setTipEnable(false);
                        value.setToastEnable(false);
                        mRootView.loadData(value);
                    }
                });
    }

    /**
     * Runs with no indicator; the CheckDataResult goes to loadData unchanged.
     */
    public void checkData() {
        mModel.checkData().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<CheckDataResult>(mErrorHandler) {
                    @Override
                    public void onNext(CheckDataResult value) {
                        mRootView.loadData(value);
                    }
                });
    }

    /**
     * Here compose comes before doFinally, so hideLoading is attached downstream of the lifecycle
     * binding. The indicator is still hidden when the request completes or fails. The earnings go
     * to onLoadData.
     */
    public void driverEarn() {
        mModel.driverEarn()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<EarnEntity>(mErrorHandler) {
                    @Override
                    public void onNext(EarnEntity value) {
                        mRootView.onLoadData(value);
                    }
                });
    }

    /**
     * Same operator order as driverEarn; the DriverExamineInit data goes to onLoadData.
     */
    public void driverExamineInit() {
        mModel.driverExamineInit()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<DriverExamineInit>(mErrorHandler) {
                    @Override
                    public void onNext(DriverExamineInit value) {
                        mRootView.onLoadData(value);
                    }
                });
    }

    /**
     * Looks up a system protocol, passing the query map straight to the model. isLoading gates
     * both showLoading and hideLoading, and the Protocol goes to loadData.
     */
    public void findSysProtocol(Map<String, Object> map, boolean isLoading) {
        mModel.findSysProtocol(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {if (isLoading) mRootView.showLoading();})
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {if (isLoading) mRootView.hideLoading();})
                .subscribe(new ErrorHandleSubscriber<Protocol>(mErrorHandler) {
                    @Override
                    public void onNext(Protocol t) {
                        mRootView.loadData(t);
                    }
                });
    }

    /**
     * Defaults to showing the loading indicator.
     */
    public void findSysProtocol(Map<String, Object> map) {
        this.findSysProtocol(map, true);
    }
}
