/*
 * Declares the waybill contract, whose Model exposes each operation as an Observable. The
 * operations cover cargo info, operating and finding waybills, face verification, receiving goods
 * and its code, modification, paging, protocols, inspection, configuration, abnormal reports,
 * sorting, refusal and QR codes. The View adds nothing to the base. Many calls take a raw Map,
 * some marked with Retrofit's @Body, so their keys and value types are unchecked here.
 */
package com.gallarix.platform.mvp.contract;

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

public interface WaybillContract {
    interface View extends BaseContract.IView {

    }

    interface Model extends BaseContract.IModel {
        Observable<CargoDetail> cargoInfos(Map map);

        /**
         * operateWayBill, findWayBill and findRunningWayBill all emit WaybillDetail, so one
         * handler can consume any of them.
         */
        Observable<WaybillDetail> operateWayBill(OperateWayBill operate);

        Observable<FaceCheckResult> driverFaceVerify(FaceVerify faceVerify);

        Observable<CBResult> receiveGoods(@Body Map map);

        Observable<CWayBill> receiveGoodsInfo(Map map);

        Observable<ModifyResult> modify(ModifyEntity modifyEntity);

        /**
         * Same signature as UploadContract's tsportInfo.
         */
        Observable<TsportInfoResult> tsportInfo(TsportInfo query);

        Observable<Waybill> pageWayBill(WaybillQuery query);

        Observable<Protocol> selectProtocolByCode(Map map);

        Observable<PickUpResult> inspection(@Body Map map);

        /**
         * Emits WayBillConfig, whose ConfigDataBean is also what PushHelper writes into
         * Config.wayBillConfig for APP_CONFIG_DRIVER pushes.
         */
        Observable<WayBillConfig> wayBillConfig();

        /**
         * abnormalWaybill, waybillSort and refuseWaybill emit only the generic Result.
         */
        Observable<Result> abnormalWaybill(Map map);

        Observable<Result> waybillSort(WaybillSort waybillSort);

        Observable<Result> refuseWaybill(Map map);

        /**
         * Takes a plain waybill id string rather than a map.
         */
        Observable<WaybillDetail> findWayBill(String waybillId);

        /**
         * Takes no parameters.
         */
        Observable<WaybillDetail> findRunningWayBill();

        Observable<QrCodeResult> getQrCode();

        /**
         * Emits VerifyCodeResult, the same type as CommonContract's getSmsCode.
         */
        Observable<VerifyCodeResult> sendReceiveGoodsCode(@Body Map map);
    }

}
