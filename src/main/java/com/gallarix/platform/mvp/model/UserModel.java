/*
 * Acts as the user-side data layer behind UserContract.Model. Each method gets the UserService
 * client from the repository manager that BaseModel holds, calls the endpoint of the same name
 * with its argument unchanged, and returns the resulting Observable. Every method wraps that
 * service Observable in Observable.just and flattens it back with an identity flatMap. Subscribers
 * therefore see the service stream's items, error and completion unchanged. The service method
 * itself runs as soon as the model method is called, and its stream is subscribed only when the
 * caller subscribes. The methods keep no state of their own besides the injected manager and need
 * no call order.
 */
package com.gallarix.platform.mvp.model;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.arms.mvp.BaseModel;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.api.service.UserService;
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
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;

import javax.inject.Inject;

/**
 * Carries the ActivityScope annotation read by the injection graph; the class declares no fields,
 * so the repository manager handed to BaseModel is the only state its methods touch.
 */
@ActivityScope
public class UserModel extends BaseModel implements UserContract.Model {
    @Inject
    public UserModel(IRepositoryManager repositoryManager) {
        // BaseModel keeps this manager as mRepositoryManager, the inherited field that all methods
        // below read to get the UserService client.
        super(repositoryManager);
    }//构造函数存在,有@Inject注解的构造函数

    /**
     * Sends the User to the registration endpoint as given; nothing here checks its fields, so an
     * incomplete User reaches the service, and any rejection arrives through the emitted value or
     * the stream's error.
     */
    @Override
    public Observable<UserInfo> register(User user) {
        // The service method runs right here, when register is called, and only builds the stream;
        // in RxJava 2 Observable.just throws NullPointerException on a null value, so a null from
        // the service fails at call time instead of reaching onError.
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).register(user))
                .flatMap(new Function<Observable<UserInfo>, ObservableSource<UserInfo>>() {
                    // The identity mapping below is the same shape used by all methods in this
                    // class.
                    @Override
                    public ObservableSource<UserInfo> apply(Observable<UserInfo> listObservable) throws Exception {
                        // The outer stream emits one item, the service Observable, so handing it
                        // back unchanged makes the result follow that stream's items, error and
                        // completion, and that inner stream is subscribed only when the caller
                        // subscribes to the result.
                        return listObservable;
                    }
                });
    }

    /**
     * Login follows the same path as register, with the same UserInfo result type; the User is
     * forwarded untouched, and this method stores no session or token.
     */
    @Override
    public Observable<UserInfo> login(User user) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).login(user))
                .flatMap(new Function<Observable<UserInfo>, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(Observable<UserInfo> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Passes no argument to getAuthInfo, so this method supplies nothing that identifies the user.
     */
    @Override
    public Observable<AuthInfo> getAuthInfo() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).getAuthInfo())
                .flatMap(new Function<Observable<AuthInfo>, ObservableSource<AuthInfo>>() {
                    @Override
                    public ObservableSource<AuthInfo> apply(Observable<AuthInfo> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Submits the IdentityInfo and returns an AuthResult rather than UserInfo; vehicleExamine
     * below returns the same AuthResult type for vehicle data.
     */
    @Override
    public Observable<AuthResult> userAuth(IdentityInfo params) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).userAuth(params))
                .flatMap(new Function<Observable<AuthResult>, ObservableSource<AuthResult>>() {
                    @Override
                    public ObservableSource<AuthResult> apply(Observable<AuthResult> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Forwards the User to modifyPhone and yields a UserInfo, like register and login, so callers
     * can handle the emitted value the same way.
     */
    @Override
    public Observable<UserInfo> modifyPhone(User user) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).modifyPhone(user))
                .flatMap(new Function<Observable<UserInfo>, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(Observable<UserInfo> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * changePswd also receives a plain User; which fields carry the old and new password is
     * decided by User and the service, not here.
     */
    @Override
    public Observable<UserInfo> changePswd(User user) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).changePswd(user))
                .flatMap(new Function<Observable<UserInfo>, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(Observable<UserInfo> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Reads vehicle data with no argument; the model caches nothing, so each call to this method
     * makes a fresh service call.
     */
    @Override
    public Observable<VehicleInfo> getVehicleInfo() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).getVehicleInfo())
                .flatMap(new Function<Observable<VehicleInfo>, ObservableSource<VehicleInfo>>() {
                    @Override
                    public ObservableSource<VehicleInfo> apply(Observable<VehicleInfo> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Unlike the other user edits, this one takes a ModifyUser, not a User, yet still emits
     * UserInfo.
     */
    @Override
    public Observable<UserInfo> modifyUserName(ModifyUser user) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).modifyUserName(user))
                .flatMap(new Function<Observable<UserInfo>, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(Observable<UserInfo> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Returns the generic Result; this method only forwards the call and clears no local state, so
     * any sign-out cleanup is left to the caller.
     */
    @Override
    public Observable<Result> loginOut() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).loginOut())
                .flatMap(new Function<Observable<Result>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(Observable<Result> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * The map is typed String to Integer, so only integer values reach getMessage through this
     * signature.
     */
    @Override
    public Observable<MyMessage> getMessage(Map<String, Integer> map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).getMessage(map))
                .flatMap(new Function<Observable<MyMessage>, ObservableSource<MyMessage>>() {
                    @Override
                    public ObservableSource<MyMessage> apply(Observable<MyMessage> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Emits an UnreadMsg from a call with no parameters.
     */
    @Override
    public Observable<UnreadMsg> isUnreadMsg() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).isUnreadMsg())
                .flatMap(new Function<Observable<UnreadMsg>, ObservableSource<UnreadMsg>>() {
                    @Override
                    public ObservableSource<UnreadMsg> apply(Observable<UnreadMsg> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Takes a raw Map, so keys and values are not type-checked at compile time and reach
     * operateMsg exactly as the caller built them.
     */
    @Override
    public Observable<Result> operateMsg(Map map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).operateMsg(map))
                .flatMap(new Function<Observable<Result>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(Observable<Result> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Emits a VehicleResult from a call with no parameters; the model does not inspect or reshape
     * it.
     */
    @Override
    public Observable<VehicleResult> vehicleRosData() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).vehicleRosData())
                .flatMap(new Function<Observable<VehicleResult>, ObservableSource<VehicleResult>>() {
                    @Override
                    public ObservableSource<VehicleResult> apply(Observable<VehicleResult> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * oneKeyRead sends no parameters and returns Result, like loginOut and operateMsg.
     */
    @Override
    public Observable<Result> oneKeyRead() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).oneKeyRead())
                .flatMap(new Function<Observable<Result>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(Observable<Result> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * The argument type VehicleAuth comes from the UI activity model package, so the UI's object
     * goes straight to vehicleExamine with no conversion.
     */
    @Override
    public Observable<AuthResult> vehicleExamine(VehicleAuth vehicleAuth) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).vehicleExamine(vehicleAuth))
                .flatMap(new Function<Observable<AuthResult>, ObservableSource<AuthResult>>() {
                    @Override
                    public ObservableSource<AuthResult> apply(Observable<AuthResult> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Returns VehicleAuthInfo, a different type from the AuthResult that vehicleExamine emits,
     * from a call with no parameters.
     */
    @Override
    public Observable<VehicleAuthInfo> getVehicleAuditInfo() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).getVehicleAuditInfo())
                .flatMap(new Function<Observable<VehicleAuthInfo>, ObservableSource<VehicleAuthInfo>>() {
                    @Override
                    public ObservableSource<VehicleAuthInfo> apply(Observable<VehicleAuthInfo> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * checkData sends nothing and emits a CheckDataResult; any decision based on it is left to the
     * subscriber.
     */
    @Override
    public Observable<CheckDataResult> checkData() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).checkData())
                .flatMap(new Function<Observable<CheckDataResult>, ObservableSource<CheckDataResult>>() {
                    @Override
                    public ObservableSource<CheckDataResult> apply(Observable<CheckDataResult> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * driverEarn takes no argument, so this method supplies no filter such as a range.
     */
    @Override
    public Observable<EarnEntity> driverEarn() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).driverEarn())
                .flatMap(new Function<Observable<EarnEntity>, ObservableSource<EarnEntity>>() {
                    @Override
                    public ObservableSource<EarnEntity> apply(Observable<EarnEntity> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Emits a DriverExamineInit from a call with no parameters.
     */
    @Override
    public Observable<DriverExamineInit> driverExamineInit() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).driverExamineInit())
                .flatMap(new Function<Observable<DriverExamineInit>, ObservableSource<DriverExamineInit>>() {
                    @Override
                    public ObservableSource<DriverExamineInit> apply(Observable<DriverExamineInit> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Unlike getMessage, this map is String to Object, so mixed value types can be sent;
     * WaybillModel.selectProtocolByCode reaches the same Protocol type through a cast raw map.
     */
    @Override
    public Observable<Protocol> findSysProtocol(Map<String, Object> map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class).findSysProtocol(map))
                .flatMap(new Function<Observable<Protocol>, ObservableSource<Protocol>>() {
                    @Override
                    public ObservableSource<Protocol> apply(Observable<Protocol> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }
}
