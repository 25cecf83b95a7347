/*
 * Declares the user contract, whose Model exposes each account call as an Observable: login,
 * registration, password, phone and name changes, identity and vehicle authentication, earnings,
 * protocols, messages and logout. The View adds nothing to the base. login, register, changePswd
 * and modifyPhone all take a User and emit UserInfo, so the User fields set by the caller carry
 * each request's data.
 */
package com.gallarix.platform.mvp.contract;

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

import java.util.Map;

import retrofit2.http.Body;

public interface UserContract {

    interface View extends BaseContract.IView {
    }

    interface Model extends BaseContract.IModel {
        Observable<UserInfo> login(User user);

        Observable<UserInfo> register(User user);

        Observable<UserInfo> changePswd(User user);

        /**
         * userAuth and vehicleExamine both emit AuthResult, one for identity and one for vehicle
         * review.
         */
        Observable<AuthResult> userAuth(IdentityInfo identityInfo);

        Observable<AuthInfo> getAuthInfo();

        Observable<EarnEntity> driverEarn();

        /**
         * findSysProtocol takes a loose Map<String, Object>, so its parameter names are not
         * checked here.
         */
        Observable<Protocol> findSysProtocol(Map<String, Object> map);

        Observable<UserInfo> modifyPhone(User user);

        Observable<DriverExamineInit> driverExamineInit();

        Observable<VehicleResult> vehicleRosData();

        Observable<VehicleInfo> getVehicleInfo();

        Observable<VehicleAuthInfo> getVehicleAuditInfo();

        Observable<AuthResult> vehicleExamine(VehicleAuth vehicleAuth);

        Observable<UnreadMsg> isUnreadMsg();

        /**
         * The only map typed Map<String, Integer>, so every parameter value here must be an
         * integer.
         */
        Observable<MyMessage> getMessage(Map<String, Integer> map);

        Observable<Result> operateMsg(@Body Map map);

        Observable<CheckDataResult> checkData();

        Observable<UserInfo> modifyUserName(ModifyUser modifyUser);

        /**
         * loginOut and oneKeyRead take no parameters and report only the generic Result.
         */
        Observable<Result> loginOut();

        Observable<Result> oneKeyRead();
    }


}
