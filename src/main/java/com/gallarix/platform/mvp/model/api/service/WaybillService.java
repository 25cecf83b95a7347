/*
 * Declares Retrofit endpoints for the waybill lifecycle. These cover finding, paging, refusing and
 * operating waybills, plus face verification, QR codes, goods receipt, inspection, cargo info,
 * location changes, sorting, abnormal reports and protocols. Most POSTs send a raw Map as the JSON
 * body, so field names are set by callers and not checked by the compiler. findWayBill,
 * operateWayBill and findRunningWayBill all return WaybillDetail, so their results share one type.
 * Every method returns an Observable that runs on subscription.
 */
package com.gallarix.platform.mvp.model.api.service;

import com.gallarix.platform.mvp.model.entity.FaceVerify;
import com.gallarix.platform.mvp.model.entity.ModifyEntity;
import com.gallarix.platform.mvp.model.entity.OperateWayBill;
import com.gallarix.platform.mvp.model.entity.PickUpResult;
import com.gallarix.platform.mvp.model.entity.TsportInfo;
import com.gallarix.platform.mvp.model.entity.WaybillQuery;
import com.gallarix.platform.mvp.model.entity.WaybillSort;
import com.gallarix.platform.mvp.model.entity.net.CBResult;
import com.gallarix.platform.mvp.model.entity.net.CWayBill;
import com.gallarix.platform.mvp.model.entity.net.CargoDetail;
import com.gallarix.platform.mvp.model.entity.net.FaceCheckResult;
import com.gallarix.platform.mvp.model.entity.net.ModifyResult;
import com.gallarix.platform.mvp.model.entity.net.Protocol;
import com.gallarix.platform.mvp.model.entity.net.QrCodeResult;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.TsportInfoResult;
import com.gallarix.platform.mvp.model.entity.net.VerifyCodeResult;
import com.gallarix.platform.mvp.model.entity.net.WayBillConfig;
import com.gallarix.platform.mvp.model.entity.net.Waybill;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface WaybillService {
    /**
     * Unlike the other map-bodied POSTs here, this one declares no Content-Type header, so the
     * converter decides the media type. Map values are typed as String.
     */
    @POST("/driver-api/v1/driver/findWayBill")
    Observable<WaybillDetail> findWayBill(@Body Map<String, String> map);

    /**
     * The raw Map body holds whatever keys the caller puts in; nothing here constrains it.
     */
    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/refuseWaybill")
    Observable<Result> refuseWaybill(@Body Map canncel);

    /**
     * Takes a typed OperateWayBill body and returns a WaybillDetail, the same type findWayBill
     * returns.
     */
    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/operateWayBill")
    Observable<WaybillDetail> operateWayBill(@Body OperateWayBill operate);

    /**
     * The paging criteria travel in the WaybillQuery body, not as query parameters.
     */
    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/pageWayBill")
    Observable<Waybill> pageWayBill(@Body WaybillQuery waybillQuery);

    @POST("/driver-api/v1/config/dictionaries")
    @Headers("Content-Type: application/json")
    Observable<WayBillConfig> wayBillConfig();

    @GET("/driver-api/v1/driver/findRunningWayBill")
    Observable<WaybillDetail> findRunningWayBill();

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/driverFaceVerify")
    Observable<FaceCheckResult> driverFaceVerify(@Body FaceVerify faceVerify);

    @GET("/driver-api/v1/driver/captchaInfo")
    Observable<QrCodeResult> getQrCode();

    /**
     * sendReceiveGoodsCode, receiveGoodsInfo and receiveGoods each take a raw Map but return
     * different types: VerifyCodeResult, CWayBill and CBResult.
     */
    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/receiveGoodsCode")
    Observable<VerifyCodeResult> sendReceiveGoodsCode(@Body Map map);

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/receiveGoodsInfo")
    Observable<CWayBill> receiveGoodsInfo(@Body Map map);

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/receiveGoods")
    Observable<CBResult> receiveGoods(@Body Map map);

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/inspection")
    Observable<PickUpResult> inspection(@Body Map map);

    /**
     * Uses the same path, body and result type as UploadService.tsportInfo, so both interfaces
     * reach one endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/tsportInfo")
    Observable<TsportInfoResult> tsportInfo(@Body TsportInfo tsportInfo);

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/cargoInfos")
    Observable<CargoDetail> cargoInfos(@Body Map map);

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/location/modify")
    Observable<ModifyResult> modify(@Body ModifyEntity entity);

    /**
     * Sends a typed WaybillSort body and returns only the generic Result, with no updated list.
     */
    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/waybillSort")
    Observable<Result> waybillSort(@Body WaybillSort entity);

    @Headers("Content-Type: application/json")
    @POST("/driver-api/v1/driver/abnormalWaybill")
    Observable<Result> abnormalWaybill(@Body Map map);

    /**
     * Builds query parameters from a map, as UserService.findSysProtocol does, but on a v3
     * driver-api path. A null key or value makes Retrofit throw while it builds the request.
     */
    @GET("/driver-api/v3/protocol/selectProtocolByCode")
    Observable<Protocol> selectProtocolByCode(@QueryMap Map<String, Object> map);
}
