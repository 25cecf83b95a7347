/*
 * Declares Retrofit endpoints for shared services: business types, server time, app version, SMS
 * codes and file uploads. Each method returns an RxJava Observable, and the request runs only when
 * that Observable is subscribed. Paths that start with a slash resolve against the host of the
 * configured base URL. The three methods with absolute URLs go to another host instead, and pass
 * that host's key as a query parameter.
 */
package com.gallarix.platform.mvp.model.api.service;

import com.gallarix.platform.mvp.model.entity.FileEntity;
import com.gallarix.platform.mvp.model.entity.net.BusinessType;
import com.gallarix.platform.mvp.model.entity.net.FileSave;
import com.gallarix.platform.mvp.model.entity.net.SjbDriverLicenceIdentify;
import com.gallarix.platform.mvp.model.entity.net.SjbIdCardIdentify;
import com.gallarix.platform.mvp.model.entity.net.SjbUpload;
import com.gallarix.platform.mvp.model.entity.net.SystemTimeResult;
import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;
import com.gallarix.platform.mvp.model.entity.net.VerifyCodeResult;
import com.gallarix.platform.mvp.model.entity.net.Version;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface CommonService {
    @POST("/driver-api/v1/config/businessType")
    Observable<BusinessType> businessType();

    @POST("/driver-api/v1/driver/systemTime")
    Observable<SystemTimeResult> getSystemTime();

    /**
     * For multipart requests, the caller builds the MultipartBody.Part, including its form field
     * name and content type, and Retrofit sends it as the only part.
     */
    @Multipart
    @POST("/driver-api/v1/api/fileUpload")
    Observable<UploadFileResult> uploadFile(@Part MultipartBody.Part file);

    /**
     * Both the phone and the request type go in the URL query string, because a GET carries no
     * body.
     */
    @GET("/driver-api/v1/driver/getCode")
    Observable<VerifyCodeResult> getSmsCode(@Query("phone") String phone, @Query("getType") String getType);

    @POST("/driver-api/v1/config/version")
    Observable<Version> getVersion();


    /**
     * The absolute URL replaces the base URL for this call. The appkey travels in the query string
     * while the image travels as a multipart part. The identify methods below take an imageId
     * query parameter.
     */
    @Multipart
    @POST("https://file.chinadatapay.com/img/upload")
    Observable<SjbUpload> uploadSjbFile(@Query("appkey") String appkey, @Part MultipartBody.Part file);

    /**
     * Both parameters are appended to the URL even though this is a POST, so the request carries
     * no body.
     */
    @POST("http://api.chinadatapay.com/trade/user/1985")
    Observable<SjbIdCardIdentify> idCardIdentify(@Query("key") String appkey, @Query("imageId") String imageId);

    @POST("http://api.chinadatapay.com/trade/user/2009")
    Observable<SjbDriverLicenceIdentify> driverLicenceIdentify(@Query("key") String appkey, @Query("imageId") String imageId);

    /**
     * The converter serializes the whole list as a single request body.
     */
    @POST("/driver-api/v1/upload/newFileUpload")
    Observable<FileSave> newFileUpload(@Body List<FileEntity> entity);
}
