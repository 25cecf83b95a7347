/*
 * Wraps the ExterbalService calls behind ExternalContract.Model as RxJava Observables. These cover
 * recognition, region and cargo-name lookups, supplier and depot queries, and the bill and order
 * actions. Each method obtains ExterbalService from the inherited repository manager and invokes
 * one service method immediately with its argument unchanged. It returns that call's Observable
 * after a just plus identity flatMap round trip, which leaves the emitted items, error and
 * completion as they were. The model keeps no fields of its own, so nothing ties one call to
 * another.
 */
package com.gallarix.platform.mvp.model;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.arms.mvp.BaseModel;
import com.gallarix.platform.mvp.contract.ExternalContract;
import com.gallarix.platform.mvp.model.api.service.ExterbalService;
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
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ExternalModel extends BaseModel implements ExternalContract.Model {


    @Inject
    public ExternalModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 证件识别
     */
    @Override
    public Observable<OcrIdentify> ocrIdentify(Map<String, Object> map) {
        // The map is passed to the service untouched: whatever keys and values the caller puts in
        // are exactly what the service receives, and an empty map is sent as it is. The service
        // method runs now, during this call, not on subscription.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ExterbalService.class).ocrIdentify(map))
                .flatMap(new Function<Observable<OcrIdentify>, ObservableSource<OcrIdentify>>() {
                    // Identity flatMap: subscribes to the service Observable and relays its items,
                    // error and completion unchanged, so the result behaves like that Observable.
                    @Override
                    public ObservableSource<OcrIdentify> apply(Observable<OcrIdentify> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 查询地址组件信息
     */
    @Override
    public Observable<RegionInfo> regionInfo(Map<String, Object> map) {

        // Same map-in, Observable-out path as ocrIdentify, with RegionInfo as the emitted type.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ExterbalService.class).regionInfo(map))
                .flatMap(new Function<Observable<RegionInfo>, ObservableSource<RegionInfo>>() {
                    @Override
                    public ObservableSource<RegionInfo> apply(Observable<RegionInfo> observable) throws Exception {
                        return observable;
                    }
                });

    }

    /**
     * 货物名称查询
     */
    @Override
    public Observable<CargoSp> unitNameInfo(Map<String, Object> map) {

        // The map is forwarded as is; the emitted items are CargoSp.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ExterbalService.class).unitNameInfo(map))
                .flatMap(new Function<Observable<CargoSp>, ObservableSource<CargoSp>>() {
                    @Override
                    public ObservableSource<CargoSp> apply(Observable<CargoSp> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 常用供货单位查询
     */
    @Override
    public Observable<SupplySides> frequentSupplyList() {

        // Takes no parameters, so every call asks the service again; nothing is cached between
        // calls.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ExterbalService.class).frequentSupplyList())
                .flatMap(new Function<Observable<SupplySides>, ObservableSource<SupplySides>>() {
                    @Override
                    public ObservableSource<SupplySides> apply(Observable<SupplySides> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 仓库查询
     */
    @Override
    public Observable<SupplyDepots> supplyDepots(Map<String, Object> map) {

        // The map is forwarded unchanged; the result emits SupplyDepots.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ExterbalService.class).supplyDepots(map))
                .flatMap(new Function<Observable<SupplyDepots>, ObservableSource<SupplyDepots>>() {
                    @Override
                    public ObservableSource<SupplyDepots> apply(Observable<SupplyDepots> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 保存运单
     */
    @Override
    public Observable<Result> saveWaybill(SelfWayBill bill) {
        // Sends the whole SelfWayBill. insertOrder takes the same type and returns the same Result
        // type, differing only in the service method called, so the caller's choice of method
        // alone decides which request is made.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ExterbalService.class).saveWaybill(bill))
                .flatMap(new Function<Observable<Result>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(Observable<Result> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 删除运单
     */
    @Override
    public Observable<DelResult> delOrder(Map<String, Object> map) {
        // Returns DelResult rather than the Result used by collectGoods and cancelAddressWaybill,
        // so callers handle a different response type here.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ExterbalService.class).delOrder(map))
                .flatMap(new Function<Observable<DelResult>, ObservableSource<DelResult>>() {
                    @Override
                    public ObservableSource<DelResult> apply(Observable<DelResult> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 运单暂存
     */
    @Override
    public Observable<Result> insertOrder(SelfWayBill bill) {
        // Same bill type as saveWaybill, but a different service method.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ExterbalService.class).insertOrder(bill))
                .flatMap(new Function<Observable<Result>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(Observable<Result> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 揽货
     */
    @Override
    public Observable<Result> collectGoods(Map<String, Object> map) {
        // The map is forwarded unchanged; an exception from the service call itself is thrown from
        // this method, not delivered through onError.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ExterbalService.class).collectGoods(map))
                .flatMap(new Function<Observable<Result>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(Observable<Result> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 取消运单
     */
    @Override
    public Observable<Result> cancelAddressWaybill(Map<String, Object> map) {

        // Emits the same Result type as collectGoods and the two bill methods, so a Result's type
        // alone does not show which call produced it.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ExterbalService.class).cancelAddressWaybill(map))
                .flatMap(new Function<Observable<Result>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(Observable<Result> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 运单详情
     */
    @Override
    public Observable<OrderInfo> orderInfo(Map<String, Object> map) {

        // The map is forwarded as is; emits OrderInfo from the service Observable.
        return Observable.just(mRepositoryManager.obtainRetrofitService(ExterbalService.class).orderInfo(map))
                .flatMap(new Function<Observable<OrderInfo>, ObservableSource<OrderInfo>>() {
                    @Override
                    public ObservableSource<OrderInfo> apply(Observable<OrderInfo> observable) throws Exception {
                        return observable;
                    }
                });
    }

}
