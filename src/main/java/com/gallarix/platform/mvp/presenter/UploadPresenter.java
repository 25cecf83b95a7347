/*
 * Sends three kinds of upload: transport info, a destination arrival, and a batch of vehicle
 * tracks. Each upload runs on the I/O scheduler with retry, and its result is delivered on the
 * main thread to the view's loadData. Before delivery, each subscriber attaches the request it
 * sent, so the view can tell which request an answer belongs to. None of these streams is bound to
 * the view's lifecycle, and errors that survive the retries go to the injected RxErrorHandler.
 */
package com.gallarix.platform.mvp.presenter;

import android.app.Application;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.mvp.BasePresenter;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.contract.UploadContract;
import com.gallarix.platform.mvp.model.entity.DestinationParam;
import com.gallarix.platform.mvp.model.entity.TrackUploadResult;
import com.gallarix.platform.mvp.model.entity.TsportInfo;
import com.gallarix.platform.mvp.model.entity.net.DestinationResult;
import com.gallarix.platform.mvp.model.entity.net.TsportInfoResult;
import com.gallarix.platform.mvp.ui.activity.external.model.VehicleTrack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class UploadPresenter extends BasePresenter<UploadContract.Model, UploadContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;

    /**
     * Alternate constructor that receives the error handler directly. It leaves mApplication
     * unset.
     */
    public UploadPresenter(RxErrorHandler mErrorHandler, UploadContract.Model model, UploadContract.View rootView) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
    }

    /**
     * Used by UploadPresenter_Factory. Both injected fields are null until that factory sets them.
     */
    @Inject
    public UploadPresenter(UploadContract.Model model, UploadContract.View rootView) {
        super(model, rootView);
    }

    /**
     * tsportInfo is captured by the anonymous subscriber, so the exact object that was sent is
     * what gets attached to a successful result. A failed result reaches loadData with the tip
     * flag off and no request attached.
     */
    public void tsportInfo(TsportInfo tsportInfo) {
        mModel.tsportInfo(tsportInfo)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<TsportInfoResult>(mErrorHandler) {
                    @Override
                    public void onNext(TsportInfoResult result) {
                        result.setTipEnable(false);
                        // An accepted result carries the original request object back, so the view
                        // can delete its queued row (only successes reach onLoadData).
                        if (result.isSuccess()) {
                            result.setTsportInfo(tsportInfo);
                        }
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Follows the same rule as tsportInfo: the parameter is attached only when the result reports
     * success. The tip flag is turned off either way.
     */
    public void arriveDestination(DestinationParam destinationParam) {
        mModel.arriveDestination(destinationParam)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<DestinationResult>(mErrorHandler) {
                    @Override
                    public void onNext(DestinationResult result) {
                        result.setTipEnable(false);
                        if (result.isSuccess()) {
                            // Only accepted results reach onLoadData, so they carry the
                            // destination parameter that names the queued row.
                            result.setDestinationParam(destinationParam);
                        }
                        mRootView.loadData(result);
                    }
                });
    }

    /**
     * Unlike the other two uploads, this one attaches the track list whatever the result says. It
     * does not touch the tip flag, so the result keeps whatever tip setting it arrived with.
     */
    public void insertBatch(List<VehicleTrack> uploads) {
        mModel.insertBatch(uploads)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Config.maxRetries, Config.retryDelaySecond))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<TrackUploadResult>(mErrorHandler) {
                    @Override
                    public void onNext(TrackUploadResult result) {
                        result.setUpload(uploads);
                        mRootView.loadData(result);
                    }
                });
    }
}
