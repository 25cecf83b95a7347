/*
 * Declares Retrofit endpoints for vehicle control, taking or returning a car, and fetching
 * configuration. The two POST methods send a caller-built Map as the JSON body, while config is a
 * GET with no parameters. Each returns an Observable that runs its request on subscription.
 */
package com.gallarix.platform.mvp.model.api.service;

import com.gallarix.platform.mvp.model.entity.net.ConfigResult;
import com.gallarix.platform.mvp.model.entity.net.ControlResult;
import com.gallarix.platform.mvp.model.entity.net.GainOrReturnCarResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MainService {
    @POST("/driver-api/v1/driver/vehicleControl")
    @Headers("Content-Type: application/json")
    Observable<ControlResult> vehicleControl(@Body Map<String, Object> param);

    @POST("/driver-api/v1/driver/gainOrReturnCar")
    @Headers("Content-Type: application/json")
    Observable<GainOrReturnCarResult> gainOrReturnCar(@Body Map<String, Object> param);

    @GET("/driver-api/v1/config/config")
    Observable<ConfigResult> config();
}
