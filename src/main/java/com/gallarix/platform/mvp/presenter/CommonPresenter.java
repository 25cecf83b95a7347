/*
 * Sends the shared network requests used across screens: SMS codes, document uploads, ID-card and
 * driving-licence recognition, version and business-type lookups. Each result goes to the view.
 * Most methods build the same RxJava chain. The model call runs on the IO scheduler and is retried
 * with a delay on error. The loading view shows on subscription, results arrive on the main
 * thread, the stream is disposed with the view's lifecycle, the loading view hides when it ends,
 * and errors go to the shared RxErrorHandler. File upload takes two steps: uploadFile prepares an
 * OSS client and hands it the files, and its callback passes the resulting entities to
 * newFileUpload, which saves them and reports wrapped results to the view.
 */
package com.gallarix.platform.mvp.presenter;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.mvp.BasePresenter;
import com.gallarix.arms.utils.RxLifecycleUtils;
import com.gallarix.platform.common.Callback;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.contract.CommonContract;
import com.gallarix.platform.mvp.model.entity.FileEntity;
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
import com.gallarix.platform.oss.OssService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Activity-scoped; the model and view reach BasePresenter and are then used here as mModel and
 * mRootView.
 */
@ActivityScope
public class CommonPresenter extends BasePresenter<CommonContract.Model, CommonContract.View> {
    /**
     * Handler that every ErrorHandleSubscriber in this class reports to; it is set in the
     * constructor and nulled in onDestroy, which is why uploadFile checks it before use.
     */
    private RxErrorHandler mErrorHandler;
    /**
     * Receives the handler as a constructor argument rather than through field injection.
     */
    public CommonPresenter(RxErrorHandler rxErrorHandler, CommonContract.Model model, CommonContract.View rootView) {
        super(model, rootView);
        this.mErrorHandler = rxErrorHandler;
    }


    /**
     * Passes phone and smsCodeType to the model unchanged, with no validation here; the
     * VerifyCodeResult is delivered through loadData.
     */
    public void getSmsCode(String phone,String smsCodeType) {
        // The first subscribeOn fixes the request to the IO scheduler, and a later subscribeOn
        // cannot move it. retryWhen resubscribes to the model call on error up to
        // Config.maxRetries times, waiting Config.retryDelaySecond seconds between tries, so only
        // the last failure reaches the handler.
        mModel.getSmsCode(phone,smsCodeType).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe sits below retryWhen, so showLoading fires once per call
                    // rather than once per retry, and the next subscribeOn(mainThread) runs it on
                    // the UI thread.
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // doFinally runs after success, after error, or when the lifecycle binding
                    // ends the stream, so the loading view is hidden in each case.
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<VerifyCodeResult>(mErrorHandler) {
                    @Override
                    public void onNext(VerifyCodeResult data) {
                        mRootView.loadData(data);
                    }
                });
    }

    /**
     * When sjbFile.exists() is false nothing is requested and the view gets no callback at all; a
     * null sjbFile throws NullPointerException at this check.
     */
    public void uploadSjbFile(SjbFile sjbFile){
        if (sjbFile.exists()){
            mModel.uploadSjbFile(sjbFile).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(Config.maxRetries,Config.retryDelaySecond))
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .doFinally( () -> {
                        mRootView.hideLoading();
                    })
                    .subscribe(new ErrorHandleSubscriber<SjbUpload>(mErrorHandler) {

                        @Override
                        public void onNext(SjbUpload sjbUpload) {
                            // Upload results have their own view callback rather than the generic
                            // loadData.
                            mRootView.onSjbUpload(sjbUpload);
                        }
                    });
        }
    }



    /**
     * sjb identify
     */
    public void idCardIdentify(SjbQuery sjbQuery) {
        // Sends the query to the ID-card recognition call; the result goes to onSjbIdCardIdentify.
        mModel.idCardIdentify(sjbQuery).subscribeOn( Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries,Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally( () -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<SjbIdCardIdentify>(mErrorHandler) {

                    @Override
                    public void onNext(SjbIdCardIdentify sjbIdCardIdentify) {
                        mRootView.onSjbIdCardIdentify(sjbIdCardIdentify);
                    }
                });
    }

    /**
     * sjb identify
     */
    public void driverLicenceIdentify(SjbQuery sjbQuery) {
        // Same chain and same SjbQuery argument as idCardIdentify, but uses the driving-licence
        // call and the onSjbDriverLicenceIdentify callback.
        mModel.driverLicenceIdentify(sjbQuery).subscribeOn( Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries,Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally( () -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<SjbDriverLicenceIdentify>(mErrorHandler) {

                    @Override
                    public void onNext(SjbDriverLicenceIdentify s) {
                        mRootView.onSjbDriverLicenceIdentify(s);
                    }
                });
    }

    /**
     * Wraps the single file in a fixed-size one-element list so both overloads share the OSS path;
     * a null argument yields a list holding null.
     */
    public void uploadFile(File uploadItem) {
        uploadFile(Arrays.asList(uploadItem));
    }



    /**
     * Two-step upload: files go to OSS first, then the returned entities are saved through
     * newFileUpload. No retry, loading view or lifecycle binding applies to this first step; its
     * errors go to the error handler.
     */
    public void uploadFile(List<File> files) {
        // Observable.just emits the list once. The map runs initOssClient on the IO scheduler so
        // client setup stays off the UI thread, and observeOn moves the hand-off back to the main
        // thread.
        Observable.just(files)
                .subscribeOn(Schedulers.io())
                .map(new Function<List<File>, OssService>() {
                    @Override
                    public OssService apply(List<File> list) throws Exception {
                        OssService ossService = OssService.getInstance().initOssClient();
                        return ossService;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OssService>() {
                    @Override
                    public void accept(OssService ossService) throws Exception {
                        // updateFile receives the files list captured from the method argument,
                        // not the mapped value. When its callback fires, the FileEntity list
                        // starts the second step through newFileUpload, which brings its own
                        // loading view and retries.
                        ossService.updateFile(files,new Callback<List<FileEntity>>(){

                            @Override
                            public void onCallback(List<FileEntity> fileEntities) {
                                newFileUpload(fileEntities);
                            }
                        });
                    }
                }, throwable -> {
                    // The null check matters because onDestroy clears mErrorHandler and this chain
                    // can still fail after that.
                    if (mErrorHandler != null) mErrorHandler.handleError(throwable);
                });
    }

 /**
  * Convenience overload that shows the loading view.
  */
 public void getVersion(){
        getVersion(true);
 }

    /**
     * Passing false suppresses both showLoading and hideLoading so the check can run without a
     * spinner. Both lambdas read the same captured flag, so they never disagree.
     */
    public void getVersion(boolean loading){
        mModel.getVersion().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    if (loading) mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (loading) mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<Version>(mErrorHandler) {

                    @Override
                    public void onNext(Version version) {
                        // Delivered through loadData, the same entry getSmsCode uses for its
                        // result.
                        mRootView.loadData(version);
                    }
                });
    }



    /**
     * Saves a FileEntity list, usually the one produced by the OSS step, and reports the saved
     * files through onFileUpload.
     */
    public void newFileUpload(List<FileEntity> fileList){
        mModel.newFileUpload(fileList).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<FileSave>(mErrorHandler) {

                    @Override
                    public void onNext(FileSave fileSave) {
                        // The view always receives a list: a null FileSave or a null
                        // getSysFileEntitys yields an empty one.
                        List<UploadFileResult> files = new ArrayList<>();
                        if (fileSave != null && fileSave.getSysFileEntitys() != null) {
                            // Each SysFileEntityBean gets its own UploadFileResult in the same
                            // order; for example, three beans give a three-element list with bean
                            // i at index i.
                            for (UploadFileResult.SysFileEntityBean sysFileEntity : fileSave.getSysFileEntitys()) {
                                UploadFileResult uploadFileResult = new UploadFileResult();
                                uploadFileResult.setSysFileEntity(sysFileEntity);
                                files.add(uploadFileResult);
                            }
                        }
                        mRootView.onFileUpload(files);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // BasePresenter's teardown runs before the handler reference is dropped.
        super.onDestroy();
        mErrorHandler = null;
    }

    /**
     * Fetches BusinessType data and hands it to onLoadData, a different view method from the
     * loadData used by getSmsCode and getVersion.
     */
    public void businessType() {
        mModel.businessType().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BusinessType>(mErrorHandler) {

                    @Override
                    public void onNext(BusinessType s) {
                        mRootView.onLoadData(s);
                    }
                });
    }
}
