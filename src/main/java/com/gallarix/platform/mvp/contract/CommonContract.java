/*
 * Declares requests shared across screens: file uploads, business types, app version, SMS codes,
 * and the Sjb identity, licence and file calls, each returned by the Model as an RxJava
 * Observable. The View gives every callback an empty default, so an implementer overrides only the
 * ones it needs. Each callback takes the type the matching Model call emits.
 */
package com.gallarix.platform.mvp.contract;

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

import java.util.List;

/**
 * 通用请求
 */
public interface CommonContract {
    interface View extends BaseContract.IView {
        default void onRequestStart() {

        }


        default void onRequestFinish() {

        }

        /**
         * Takes a list, while uploadFile emits a single UploadFileResult per call.
         */
        default void onFileUpload(List<UploadFileResult> results) {

        }

        default void onSjbIdCardIdentify(SjbIdCardIdentify result) {

        }

        default void onSjbDriverLicenceIdentify(SjbDriverLicenceIdentify result) {

        }

        default void onSjbUpload(SjbUpload result) {

        }


    }

    interface Model extends BaseContract.IModel {
        Observable<UploadFileResult> uploadFile(FileUpload upload);

        /**
         * Takes a list of FileEntity and emits one FileSave, unlike uploadFile, which takes a
         * single FileUpload.
         */
        Observable<FileSave> newFileUpload(List<FileEntity> fileEntityList);

        Observable<BusinessType> businessType();

        Observable<Version> getVersion();

        Observable<VerifyCodeResult> getSmsCode(String phoneNumber, String codeType);

        /**
         * Both identification calls take the same SjbQuery; only the emitted type tells the
         * identity-card result from the driver-licence one.
         */
        Observable<SjbIdCardIdentify> idCardIdentify(SjbQuery query);

        Observable<SjbDriverLicenceIdentify> driverLicenceIdentify(SjbQuery query);

        Observable<SjbUpload> uploadSjbFile(SjbFile sjbFile);
    }
}
