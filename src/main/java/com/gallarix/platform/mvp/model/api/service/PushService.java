/*
 * Declares two POST endpoints with no parameters, for push tags and abnormal messages. Both send
 * no body despite the JSON Content-Type header, and both return Observables.
 */
package com.gallarix.platform.mvp.model.api.service;

import com.gallarix.platform.mvp.model.entity.net.JGat;
import com.gallarix.platform.mvp.model.entity.net.Result;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PushService {
    @POST("/driver-api/v1/driver/getTags")
    @Headers("Content-Type: application/json")
    Observable<JGat> getTags();

    @POST("/driver-api/v1/driver/abnormalMsg")
    @Headers("Content-Type: application/json")
    Observable<Result> abnormalMsg();
}
