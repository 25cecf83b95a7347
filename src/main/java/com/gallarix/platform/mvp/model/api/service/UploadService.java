/*
 * Declares Retrofit endpoints for transport info, batched track upload and arrival at the
 * destination. Each one POSTs a typed object or list as the JSON body. The tsportInfo path, body
 * and result type match the method of the same name in WaybillService, so either interface reaches
 * the same endpoint.
 */
package com.gallarix.platform.mvp.model.api.service;

import com.gallarix.platform.mvp.model.entity.DestinationParam;
import com.gallarix.platform.mvp.model.entity.TrackUploadResult;
import com.gallarix.platform.mvp.model.entity.TsportInfo;
import com.gallarix.platform.mvp.model.entity.net.DestinationResult;
import com.gallarix.platform.mvp.model.entity.net.TsportInfoResult;
import com.gallarix.platform.mvp.ui.activity.external.model.VehicleTrack;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UploadService {
    @POST("/driver-api/v1/driver/tsportInfo")
    @Headers("Content-Type: application/json")
    Observable<TsportInfoResult> tsportInfo(@Body TsportInfo tsportInfo);

    /**
     * Sends many track points in one request as a JSON array. This is the only v3 path in the
     * interface.
     */
    @POST("/driver-api/v3/location/insertBatch")
    @Headers("Content-Type: application/json")
    Observable<TrackUploadResult> insertBatch(@Body List<VehicleTrack> track);

    @POST("/driver-api/v1/driver/arriveDestination")
    @Headers("Content-Type: application/json")
    Observable<DestinationResult> arriveDestination(@Body DestinationParam destinationParam);
}
