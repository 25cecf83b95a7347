/*
 * Implements UploadContract.Model by forwarding to UploadService, reached through the inherited
 * repository manager. Each method passes its argument unchanged to one service method, which runs
 * during the call. It returns the resulting Observable after a just plus identity flatMap that
 * relays items, errors and completion as they are. The model holds no fields, so calls are
 * independent of each other and of their order.
 */
package com.gallarix.platform.mvp.model;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.arms.mvp.BaseModel;
import com.gallarix.platform.mvp.contract.UploadContract;
import com.gallarix.platform.mvp.model.api.service.UploadService;
import com.gallarix.platform.mvp.model.entity.DestinationParam;
import com.gallarix.platform.mvp.model.entity.TrackUploadResult;
import com.gallarix.platform.mvp.model.entity.TsportInfo;
import com.gallarix.platform.mvp.model.entity.net.DestinationResult;
import com.gallarix.platform.mvp.model.entity.net.TsportInfoResult;
import com.gallarix.platform.mvp.ui.activity.external.model.VehicleTrack;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class UploadModel extends BaseModel implements UploadContract.Model {

    @Inject
    public UploadModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<TsportInfoResult> tsportInfo(TsportInfo sportInfo) {

        // The TsportInfo is sent as is; the argument is handed to the service with no check here.
        return Observable.just(mRepositoryManager.obtainRetrofitService(UploadService.class).tsportInfo(sportInfo))
                .flatMap(new Function<Observable<TsportInfoResult>, ObservableSource<TsportInfoResult>>() {
                    @Override
                    public ObservableSource<TsportInfoResult> apply(Observable<TsportInfoResult> observable) throws Exception {
                        return observable;
                    }
                });
    }


    /**
     * 上传到达目的地信号
     */
    @Override
    public Observable<DestinationResult> arriveDestination(DestinationParam param) {
        // Same path as tsportInfo, with a DestinationParam in and a DestinationResult out; an
        // exception thrown by the service call leaves this method instead of reaching onError.
        return Observable.just(mRepositoryManager.obtainRetrofitService(UploadService.class).arriveDestination(param))
                .flatMap(new Function<Observable<DestinationResult>, ObservableSource<DestinationResult>>() {
                    @Override
                    public ObservableSource<DestinationResult> apply(Observable<DestinationResult> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 批量上传车辆轨迹
     */
    @Override
    public Observable<TrackUploadResult> insertBatch(List<VehicleTrack> list) {

        // The whole track list goes out in one service call and is not split into smaller requests
        // here; an empty list is forwarded as it is.
        return Observable.just(mRepositoryManager.obtainRetrofitService(UploadService.class).insertBatch(list))
                .flatMap(new Function<Observable<TrackUploadResult>, ObservableSource<TrackUploadResult>>() {
                    @Override
                    public ObservableSource<TrackUploadResult> apply(Observable<TrackUploadResult> observable) throws Exception {
                        return observable;
                    }
                });
    }
}
