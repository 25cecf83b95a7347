/*
 * Declares Retrofit endpoints for the driver account: register, login, identity and vehicle
 * review, messages, profile changes, logout, protocols, vehicle data and earnings. Register,
 * login, password change and phone change all send the User entity as the body and return
 * UserInfo. Some methods set the JSON Content-Type explicitly, while others rely on the
 * converter's default. Every method returns an Observable that runs on subscription.
 */
package com.gallarix.platform.mvp.model.api.service;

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
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserService {
    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/register")
    Observable<UserInfo> register(@Body User user);

    /**
     * Unlike register, login declares no Content-Type header, so the body's media type comes from
     * the configured converter.
     */
    @POST("/driver-api/v1/driver/login")
    Observable<UserInfo> login(@Body User user);

    @GET("/driver-api/v1/driver/checkData")
    Observable<CheckDataResult> checkData();

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/examine")
    Observable<AuthResult> userAuth(@Body IdentityInfo identityInfo);

    @GET("/driver-api/v1/driver/getAuditInfo")
    Observable<AuthInfo> getAuthInfo();

    @GET("/driver-api/v1/driver/vehicleInfo")
    Observable<VehicleInfo> getVehicleInfo();

    @GET("/driver-api/v1/driver/getVehicleAuditInfo")
    Observable<VehicleAuthInfo> getVehicleAuditInfo();

    /**
     * Mirrors userAuth: both POST a review payload and return AuthResult, so callers can handle
     * both submission results the same way.
     */
    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/vehicleExamine")
    Observable<AuthResult> vehicleExamine(@Body VehicleAuth vehicleAuth);

    @POST("/driver-api/v1/driver/isUnreadMsg")
    Observable<UnreadMsg> isUnreadMsg();

    @POST("/driver-api/v1/driver/driverExamineInit")
    Observable<DriverExamineInit> driverExamineInit();

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/changePswd")
    Observable<UserInfo> changePswd(@Body User user);

    /**
     * The signature restricts map values to Integer. Each entry becomes a field of the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/message")
    Observable<MyMessage> getMessage(@Body Map<String, Integer> map);

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/modifyPhone")
    Observable<UserInfo> modifyPhone(@Body User user);

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/oneKeyRead")
    Observable<Result> oneKeyRead();

    /**
     * The Map is a raw type, so its keys and value types are unchecked at compile time and depend
     * entirely on the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/operateMsg")
    Observable<Result> operateMsg(@Body Map map);

    @POST("/driver-api/v1/driver/logout")
    Observable<Result> loginOut();

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/modifyUserName")
    Observable<UserInfo> modifyUserName(@Body ModifyUser modifyUser);

    /**
     * Each map entry becomes a query parameter, and Retrofit throws if any key or value is null.
     * The path sits outside the driver-api prefix used by the other methods here.
     */
    @GET("/car-rule/protocol/protocolInfoByCode")
    Observable<Protocol> findSysProtocol(@QueryMap Map<String, Object> map);

    /**
     * A GET carries no body, so this JSON Content-Type header describes no payload.
     */
    @GET("/driver-api/v1/driver/vehicleRosData")
    @Headers("Content-Type: application/json")
    Observable<VehicleResult> vehicleRosData();

    /**
     * A POST with no parameters, on a v3 path, that returns EarnEntity.
     */
    @POST("/driver-api/v3/driver/price")
    Observable<EarnEntity> driverEarn();
}
