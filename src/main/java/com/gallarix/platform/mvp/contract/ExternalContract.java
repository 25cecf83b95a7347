/*
 * Declares model calls for supply sides, order and region info, address waybill cancellation,
 * cargo unit names, supply depots, order insertion and saving, goods collection, OCR and order
 * deletion, each as an Observable; the View adds nothing to the base. Eight calls take a
 * Map<String, Object> of request parameters, so key names and value types are not checked by the
 * compiler.
 */
package com.gallarix.platform.mvp.contract;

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

public interface ExternalContract {
    interface View extends BaseContract.IView {

    }

    interface Model extends BaseContract.IModel {
        /**
         * The only call here with no parameters.
         */
        Observable<SupplySides> frequentSupplyList();

        Observable<OrderInfo> orderInfo(Map<String, Object> map);

        Observable<RegionInfo> regionInfo(Map<String, Object> map);

        /**
         * This call, insertOrder, saveWaybill and collectGoods emit only the generic Result, so
         * callers see just success and message.
         */
        Observable<Result> cancelAddressWaybill(Map<String, Object> map);

        Observable<CargoSp> unitNameInfo(Map<String, Object> map);

        Observable<SupplyDepots> supplyDepots(Map<String, Object> map);

        /**
         * insertOrder and saveWaybill take the same SelfWayBill, the only typed request body in
         * this contract.
         */
        Observable<Result> insertOrder(SelfWayBill selfWayBill);

        Observable<Result> saveWaybill(SelfWayBill selfWayBill);

        Observable<Result> collectGoods(Map<String, Object> map);

        Observable<OcrIdentify> ocrIdentify(Map<String, Object> map);

        Observable<DelResult> delOrder(Map<String, Object> map);
    }


}
