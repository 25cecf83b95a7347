/*
 * Acts as the waybill data layer behind WaybillContract.Model. Each method gets the WaybillService
 * client from the inherited repository manager, calls the endpoint of the same name and returns
 * its Observable. As in UserModel, the service stream is wrapped with Observable.just and
 * flattened back with an identity flatMap. Subscribers receive its items and errors unchanged,
 * while the service method itself runs at call time. Most arguments are forwarded as given;
 * findWayBill builds its own one-entry map from an id, and selectProtocolByCode casts its raw map
 * before forwarding. The class keeps no state besides the repository manager and needs no call
 * order.
 */
package com.gallarix.platform.mvp.model;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.arms.mvp.BaseModel;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.api.service.WaybillService;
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
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Carries ActivityScope for the injection graph; WaybillModel_Factory builds it from a repository
 * manager provider.
 */
@ActivityScope
public class WaybillModel extends BaseModel implements WaybillContract.Model {
    @Inject
    public WaybillModel(IRepositoryManager repositoryManager) {
        // Hands the manager to BaseModel, which stores it as mRepositoryManager for the methods
        // below.
        super(repositoryManager);
    }

    /**
     * Asks for the running waybill with no parameters; how a missing waybill shows up depends on
     * the WaybillDetail or error the service emits, not on this method.
     */
    @Override
    public Observable<WaybillDetail> findRunningWayBill() {
        // Observable.just runs findRunningWayBill now and, in RxJava 2, throws
        // NullPointerException if that returns null.
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).findRunningWayBill())
                .flatMap(new Function<Observable<WaybillDetail>, ObservableSource<WaybillDetail>>() {
                    @Override
                    public ObservableSource<WaybillDetail> apply(Observable<WaybillDetail> listObservable) throws Exception {
                        // Returning the single emitted stream unchanged makes the result follow
                        // the service stream, which is subscribed only once the caller subscribes.
                        return listObservable;
                    }
                });
    }

    /**
     * Builds the request map itself, so callers pass only the id; for id "W1" the service receives
     * {wayBillId=W1}.
     */
    @Override
    public Observable<WaybillDetail> findWayBill(String wayBillId) {
        // A new HashMap on each call means no map is shared between requests.
        Map<String,String> map = new HashMap<>();
        // HashMap accepts null values, so a null id is sent as a wayBillId entry with a null value
        // rather than rejected here.
        map.put("wayBillId",wayBillId);
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).findWayBill(map))
                .flatMap(new Function<Observable<WaybillDetail>, ObservableSource<WaybillDetail>>() {
                    @Override
                    public ObservableSource<WaybillDetail> apply(Observable<WaybillDetail> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Passes the WaybillQuery through unchanged; paging and filter values live in that object.
     */
    @Override
    public Observable<Waybill> pageWayBill(WaybillQuery waybillQuery) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).pageWayBill(waybillQuery))
                .flatMap(new Function<Observable<Waybill>, ObservableSource<Waybill>>() {
                    @Override
                    public ObservableSource<Waybill> apply(Observable<Waybill> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * operateWayBill answers with a WaybillDetail, the same type findWayBill emits, so callers can
     * refresh a shown waybill from the response.
     */
    @Override
    public Observable<WaybillDetail> operateWayBill(OperateWayBill operateWayBill) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).operateWayBill(operateWayBill))
                .flatMap(new Function<Observable<WaybillDetail>, ObservableSource<WaybillDetail>>() {
                    @Override
                    public ObservableSource<WaybillDetail> apply(Observable<WaybillDetail> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Sends TsportInfo and emits a TsportInfoResult without touching either.
     */
    @Override
    public Observable<TsportInfoResult> tsportInfo(TsportInfo param) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).tsportInfo(param))
                .flatMap(new Function<Observable<TsportInfoResult>, ObservableSource<TsportInfoResult>>() {
                    @Override
                    public ObservableSource<TsportInfoResult> apply(Observable<TsportInfoResult> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Raw Map: keys and values are not type-checked and reach sendReceiveGoodsCode as the caller
     * built them.
     */
    @Override
    public Observable<VerifyCodeResult> sendReceiveGoodsCode(Map map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).sendReceiveGoodsCode(map))
                .flatMap(new Function<Observable<VerifyCodeResult>, ObservableSource<VerifyCodeResult>>() {
                    @Override
                    public ObservableSource<VerifyCodeResult> apply(Observable<VerifyCodeResult> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * receiveGoods emits a CBResult, a different type from the VerifyCodeResult of the
     * code-sending step above.
     */
    @Override
    public Observable<CBResult> receiveGoods(Map map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).receiveGoods(map))
                .flatMap(new Function<Observable<CBResult>, ObservableSource<CBResult>>() {
                    @Override
                    public ObservableSource<CBResult> apply(Observable<CBResult> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * inspection takes a raw map and emits a PickUpResult.
     */
    @Override
    public Observable<PickUpResult> inspection(Map map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).inspection(map))
                .flatMap(new Function<Observable<PickUpResult>, ObservableSource<PickUpResult>>() {
                    @Override
                    public ObservableSource<PickUpResult> apply(Observable<PickUpResult> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * getQrCode sends no parameters.
     */
    @Override
    public Observable<QrCodeResult> getQrCode() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).getQrCode())
                .flatMap(new Function<Observable<QrCodeResult>, ObservableSource<QrCodeResult>>() {
                    @Override
                    public ObservableSource<QrCodeResult> apply(Observable<QrCodeResult> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * receiveGoodsInfo emits a CWayBill rather than the WaybillDetail of findWayBill.
     */
    @Override
    public Observable<CWayBill> receiveGoodsInfo(Map map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).receiveGoodsInfo(map))
                .flatMap(new Function<Observable<CWayBill>, ObservableSource<CWayBill>>() {
                    @Override
                    public ObservableSource<CWayBill> apply(Observable<CWayBill> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Passes ModifyEntity through and emits ModifyResult.
     */
    @Override
    public Observable<ModifyResult> modify(ModifyEntity param) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).modify(param))
                .flatMap(new Function<Observable<ModifyResult>, ObservableSource<ModifyResult>>() {
                    @Override
                    public ObservableSource<ModifyResult> apply(Observable<ModifyResult> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * abnormalWaybill and refuseWaybill below share the raw-map argument and the generic Result
     * type; only the endpoint differs.
     */
    @Override
    public Observable<Result> abnormalWaybill(Map map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).abnormalWaybill(map))
                .flatMap(new Function<Observable<Result>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(Observable<Result> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    @Override
    public Observable<Result> refuseWaybill(Map map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).refuseWaybill(map))
                .flatMap(new Function<Observable<Result>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(Observable<Result> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * wayBillConfig sends no parameters.
     */
    @Override
    public Observable<WayBillConfig> wayBillConfig() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).wayBillConfig())
                .flatMap(new Function<Observable<WayBillConfig>, ObservableSource<WayBillConfig>>() {
                    @Override
                    public ObservableSource<WayBillConfig> apply(Observable<WayBillConfig> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Sends the WaybillSort object and returns the generic Result.
     */
    @Override
    public Observable<Result> waybillSort(WaybillSort sort) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).waybillSort(sort))
                .flatMap(new Function<Observable<Result>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(Observable<Result> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Sends the FaceVerify object and emits a FaceCheckResult; nothing here reads the result.
     */
    @Override
    public Observable<FaceCheckResult> driverFaceVerify(FaceVerify verify) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).driverFaceVerify(verify))
                .flatMap(new Function<Observable<FaceCheckResult>, ObservableSource<FaceCheckResult>>() {
                    @Override
                    public ObservableSource<FaceCheckResult> apply(Observable<FaceCheckResult> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * cargoInfos takes a raw map and emits CargoDetail.
     */
    @Override
    public Observable<CargoDetail> cargoInfos(Map map) {
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).cargoInfos(map))
                .flatMap(new Function<Observable<CargoDetail>, ObservableSource<CargoDetail>>() {
                    @Override
                    public ObservableSource<CargoDetail> apply(Observable<CargoDetail> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }

    /**
     * Shares the Protocol result type with UserModel.findSysProtocol.
     */
    @Override
    public Observable<Protocol> selectProtocolByCode(Map map) {
        // The cast to Map<String, Object> is unchecked under erasure, so it cannot fail here, and
        // the entries reach selectProtocolByCode exactly as the caller put them.
        return Observable.just(mRepositoryManager.obtainRetrofitService(WaybillService.class).selectProtocolByCode((Map<String, Object>) map))
                .flatMap(new Function<Observable<Protocol>, ObservableSource<Protocol>>() {
                    @Override
                    public ObservableSource<Protocol> apply(Observable<Protocol> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }
}
