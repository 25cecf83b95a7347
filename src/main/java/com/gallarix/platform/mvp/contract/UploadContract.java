/*
 * Declares calls for vehicle tracks and trip state: insertBatch takes a whole list of VehicleTrack
 * points, tsportInfo queries transport info, and arriveDestination reports arrival. The View adds
 * nothing to the base view.
 */
package com.gallarix.platform.mvp.contract;

import com.gallarix.platform.mvp.model.entity.DestinationParam;
import com.gallarix.platform.mvp.model.entity.TrackUploadResult;
import com.gallarix.platform.mvp.model.entity.TsportInfo;
import com.gallarix.platform.mvp.model.entity.net.DestinationResult;
import com.gallarix.platform.mvp.model.entity.net.TsportInfoResult;
import com.gallarix.platform.mvp.ui.activity.external.model.VehicleTrack;

import io.reactivex.Observable;

import java.util.List;

public interface UploadContract {
    interface View extends BaseContract.IView {

    }

    interface Model extends BaseContract.IModel {
        Observable<TrackUploadResult> insertBatch(List<VehicleTrack> vehicleTrackList);

        /**
         * Same signature as WaybillContract's tsportInfo.
         */
        Observable<TsportInfoResult> tsportInfo(TsportInfo query);

        Observable<DestinationResult> arriveDestination(DestinationParam param);

    }
}
