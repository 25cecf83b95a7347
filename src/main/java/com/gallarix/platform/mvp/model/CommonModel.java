/*
 * Wraps the CommonService calls behind CommonContract.Model as RxJava Observables: verification
 * codes, image and file uploads, card and licence recognition, version lookup and business types.
 * Every method follows one pattern. It fetches CommonService from the inherited repository manager
 * and calls one service method at once with values read from its argument. It then wraps the
 * returned Observable with just and unwraps it again with an identity flatMap. No state is kept
 * between calls, so the methods may be called in any order and any number of times.
 */
package com.gallarix.platform.mvp.model;

import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.arms.mvp.BaseModel;
import com.gallarix.platform.mvp.contract.CommonContract;
import com.gallarix.platform.mvp.model.api.service.CommonService;
import com.gallarix.platform.mvp.model.entity.FileEntity;
import com.gallarix.platform.mvp.model.entity.FileUpload;
import com.gallarix.platform.mvp.model.entity.SjbFile;
import com.gallarix.platform.mvp.model.entity.SjbQuery;
import com.gallarix.platform.mvp.model.entity.net.BusinessType;
import com.gallarix.platform.mvp.model.entity.net.FileSave;
import com.gallarix.platform.mvp.model.entity.net.SjbDriverLicenceIdentify;
import com.gallarix.platform.mvp.model.entity.net.SjbIdCardIdentify;
import com.gallarix.platform.mvp.model.entity.net.SjbUpload;
import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;
import com.gallarix.platform.mvp.model.entity.net.VerifyCodeResult;
import com.gallarix.platform.mvp.model.entity.net.Version;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class CommonModel extends BaseModel implements CommonContract.Model {

    /**
     * Hands the manager to BaseModel; every method below reaches its service through the inherited
     * mRepositoryManager field.
     */
    public CommonModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 获取短信验证码
     *
     * @param phone 号码
     * @param type  短信类型
     */
    @Override
    public Observable<VerifyCodeResult> getSmsCode(String phone, String type) {

        // The service method runs here, while getSmsCode itself executes, not when the result is
        // subscribed to; just then emits the returned Observable as its single item. An exception
        // thrown by that call leaves this method directly instead of arriving through onError.
        return Observable.just(mRepositoryManager.obtainRetrofitService(CommonService.class).getSmsCode(phone, type))
                .flatMap(new Function<Observable<VerifyCodeResult>, ObservableSource<VerifyCodeResult>>() {
                    // Identity mapping: flatMap subscribes to the inner Observable and relays its
                    // items, error and completion, so subscribers see exactly what the service
                    // Observable emits.
                    @Override
                    public ObservableSource<VerifyCodeResult> apply(Observable<VerifyCodeResult> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 上传影像
     *
     * @param file 文件
     */
    @Override
    public Observable<SjbUpload> uploadSjbFile(SjbFile file) {

        // Only the app key and the part are read from SjbFile; a null file throws a
        // NullPointerException here, before any service call is made.
        return Observable.just(mRepositoryManager.obtainRetrofitService(CommonService.class).uploadSjbFile(file.getAppkey(), file.getPart()))
                .flatMap(new Function<Observable<SjbUpload>, ObservableSource<SjbUpload>>() {
                    @Override
                    public ObservableSource<SjbUpload> apply(Observable<SjbUpload> observable) throws Exception {
                        return observable;
                    }
                });
    }

    @Override
    public Observable<SjbIdCardIdentify> idCardIdentify(SjbQuery param) {
        // Reads the key and image id from the query; driverLicenceIdentify reads the same two
        // fields, so one SjbQuery shape serves both recognition calls.
        return Observable.just(mRepositoryManager.obtainRetrofitService(CommonService.class).idCardIdentify(param.getKey(), param.getImageId()))
                .flatMap(new Function<Observable<SjbIdCardIdentify>, ObservableSource<SjbIdCardIdentify>>() {
                    @Override
                    public ObservableSource<SjbIdCardIdentify> apply(Observable<SjbIdCardIdentify> observable) throws Exception {
                        return observable;
                    }
                });
    }

    @Override
    public Observable<SjbDriverLicenceIdentify> driverLicenceIdentify(SjbQuery param) {
        // Same steps as idCardIdentify; only the service method and the result type differ.
        return Observable.just(mRepositoryManager.obtainRetrofitService(CommonService.class).driverLicenceIdentify(param.getKey(), param.getImageId()))
                .flatMap(new Function<Observable<SjbDriverLicenceIdentify>, ObservableSource<SjbDriverLicenceIdentify>>() {
                    @Override
                    public ObservableSource<SjbDriverLicenceIdentify> apply(Observable<SjbDriverLicenceIdentify> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param file 文件
     */
    @Override
    public Observable<UploadFileResult> uploadFile(FileUpload file) {
        // Unlike uploadSjbFile, only the part is passed on, with no app key.
        return Observable.just(mRepositoryManager.obtainRetrofitService(CommonService.class).uploadFile(file.getPart()))
                .flatMap(new Function<Observable<UploadFileResult>, ObservableSource<UploadFileResult>>() {
                    @Override
                    public ObservableSource<UploadFileResult> apply(Observable<UploadFileResult> observable) throws Exception {
                        return observable;
                    }
                });
    }


    @Override
    public Observable<Version> getVersion() {

        // Nothing is cached here, so each call makes a new service call.
        return Observable.just(mRepositoryManager.obtainRetrofitService(CommonService.class).getVersion())
                .flatMap(new Function<Observable<Version>, ObservableSource<Version>>() {
                    @Override
                    public ObservableSource<Version> apply(Observable<Version> observable) throws Exception {
                        return observable;
                    }
                });
    }

    /**
     * 文件上传
     */
    @Override
    public Observable<FileSave> newFileUpload(List<FileEntity> list) {

        // The list goes to the service in a single call with no check here, so an empty list is
        // passed on as it is.
        return Observable.just(mRepositoryManager.obtainRetrofitService(CommonService.class).newFileUpload(list))
                .flatMap(new Function<Observable<FileSave>, ObservableSource<FileSave>>() {
                    @Override
                    public ObservableSource<FileSave> apply(Observable<FileSave> observable) throws Exception {
                        return observable;
                    }
                });
    }


    /**
     * 获取业务类型
     */
    @Override
    public Observable<BusinessType> businessType() {
        // Takes no input and, like getVersion, makes a new service call on every invocation.
        return Observable.just(mRepositoryManager.obtainRetrofitService(CommonService.class).businessType())
                .flatMap(new Function<Observable<BusinessType>, ObservableSource<BusinessType>>() {
                    @Override
                    public ObservableSource<BusinessType> apply(Observable<BusinessType> observable) throws Exception {
                        return observable;
                    }
                });
    }


}
