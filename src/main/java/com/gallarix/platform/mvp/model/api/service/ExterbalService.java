/*
 * Declares Retrofit endpoints for self-created waybills: unit name, region and supply depot
 * lookups; order creation, insertion, deletion, cancellation and collection; order detail; and an
 * OCR call. Every method declares the JSON Content-Type header explicitly. Most take a
 * caller-built Map as the body, so the keys and value types are fixed by callers and not checked
 * here. Each call returns an Observable that sends the request on subscription.
 */
package com.gallarix.platform.mvp.model.api.service;

import com.gallarix.platform.mvp.model.entity.net.DelResult;
import com.gallarix.platform.mvp.model.entity.net.OcrIdentify;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.ui.activity.external.model.CargoSp;
import com.gallarix.platform.mvp.ui.activity.external.model.OrderInfo;
import com.gallarix.platform.mvp.ui.activity.external.model.RegionInfo;
import com.gallarix.platform.mvp.ui.activity.external.model.SelfWayBill;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplyDepots;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplySides;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ExterbalService {
    @POST("/driver-api/v2/selfWaybill/unitNameInfo")
    @Headers("Content-Type: application/json")
    Observable<CargoSp> unitNameInfo(@Body Map<String, Object> param);

    @POST("/driver-api/v2/selfWaybill/regionInfo")
    @Headers("Content-Type: application/json")
    Observable<RegionInfo> regionInfo(@Body Map<String, Object> param);

    @POST("/driver-api/v2/selfWaybill/supplyDepots")
    @Headers("Content-Type: application/json")
    Observable<SupplyDepots> supplyDepots(@Body Map<String, Object> param);

    /**
     * Takes no parameters, so this POST is sent with no body.
     */
    @POST("/api/v2/selfWaybill/frequentSupplyList")
    @Headers("Content-Type: application/json")
    Observable<SupplySides> frequentSupplyList();

    /**
     * saveWaybill and insertOrder both send a full SelfWayBill and return the same Result type;
     * they differ only in the endpoint path.
     */
    @POST("/driver-api/v2/selfWaybillOrder/addOrder")
    @Headers("Content-Type: application/json")
    Observable<Result> saveWaybill(@Body SelfWayBill wayBill);

    @POST("/driver-api/v2/selfWaybillOrder/insertOrder")
    @Headers("Content-Type: application/json")
    Observable<Result> insertOrder(@Body SelfWayBill wayBill);

    /**
     * Returns DelResult rather than the plain Result used by the other order operations.
     */
    @POST("/driver-api/v2/selfWaybillOrder/delOrder")
    @Headers("Content-Type: application/json")
    Observable<DelResult> delOrder(@Body Map<String, Object> param);

    @POST("/driver-api/v2/selfWaybillOrder/cancelAddressWaybill")
    @Headers("Content-Type: application/json")
    Observable<Result> cancelAddressWaybill(@Body Map<String, Object> param);

    @POST("/driver-api/v2/selfWaybillOrder/collectGoods")
    @Headers("Content-Type: application/json")
    Observable<Result> collectGoods(@Body Map<String, Object> param);

    @POST("/driver-api//v2/selfWaybill/orderInfo")
    @Headers("Content-Type: application/json")
    Observable<OrderInfo> orderInfo(@Body Map<String, Object> param);

    /**
     * The absolute URL sends this call to an external OCR host instead of the base URL. The static
     * Authorization header carries the app code credential, and the map becomes the OCR request
     * body.
     */
    @POST("https://ocrapi-ecommerce.taobao.com/ocrservice/ecommerce")
    @Headers({"Content-Type: application/json", "Authorization:APPCODE YOUR_APPCODE"})
    Observable<OcrIdentify> ocrIdentify(@Body Map<String, Object> param);
}
