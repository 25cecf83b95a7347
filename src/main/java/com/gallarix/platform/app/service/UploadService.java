/*
 * Sends a local database queue of pending uploads to the server from an intent service, looping
 * every five seconds by default until isFinish is set. Each pass deletes the rows returned by
 * getUploadData(true), then sends those returned by getUploadData(false) through the presenter.
 * Track points go as a single insertBatch call, while destinations and transport info go one by
 * one. onLoadData deletes the matching row when a server result arrives, so a row is resent on
 * later passes until then.
 */
package com.gallarix.platform.app.service;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.gallarix.arms.base.BaseIntentService;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.common.UploadType;
import com.gallarix.platform.database.helper.UploadHelper;
import com.gallarix.platform.database.table.Upload;
import com.gallarix.platform.mvp.contract.UploadContract;
import com.gallarix.platform.mvp.model.UploadModel;
import com.gallarix.platform.mvp.model.entity.DestinationParam;
import com.gallarix.platform.mvp.model.entity.TrackUploadResult;
import com.gallarix.platform.mvp.model.entity.TsportInfo;
import com.gallarix.platform.mvp.model.entity.net.DestinationResult;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.TsportInfoResult;
import com.gallarix.platform.mvp.presenter.UploadPresenter;
import com.gallarix.platform.mvp.ui.activity.external.model.VehicleTrack;
import com.gallarix.platform.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台任务执行服务
 */

public class UploadService extends BaseIntentService implements UploadContract.View {


    private UploadPresenter presenter;
    private Gson gson;
    private long millis = 5000;
    private boolean isFinish = false;
    /**
     * Time of the last completed upload pass. It starts at 0, so the first pass is never held back
     * by a type interval.
     */
    private long preExecuteTime;

    public UploadService() {
        this("");
    }

    public UploadService(String name) {
        super(name);
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // The presenter and Gson are created on the first intent only; later intents reuse them.
        if (presenter == null) {
            gson = new Gson();

            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(this.getApplicationContext());
            presenter = new UploadPresenter(appComponent.rxErrorHandler(), new UploadModel(appComponent.repositoryManager()), this);
        }

        // The loop keeps running in onHandleIntent, sleeping between passes, until setFinish(true)
        // or onDestroy sets the flag.
        while (!isFinish) {
            deleteUploaded();
            upload();
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteUploaded() {
        UploadHelper.delete(UploadHelper.getUploadData(true));
    }

    private void upload() {
        List<Upload> datas = UploadHelper.getUploadData(false);
        List<VehicleTrack> trackDatas = new ArrayList<VehicleTrack>();
        for (Upload upload : datas) {

            String data = upload.getData();
            // valueOf throws IllegalArgumentException for a stored type string that matches no
            // constant.
            UploadType type = UploadType.valueOf(upload.getType());
            // A row whose type interval has not passed ends the whole pass. No later rows are
            // sent, gathered tracks are dropped, and preExecuteTime stays as it was. For example,
            // with a 10000 ms interval and the last pass 6000 ms ago, the method returns here.
            if (System.currentTimeMillis() - preExecuteTime < type.getInterval()) {
                return;
            }
            switch (type) {
                case TRACK:
                    VehicleTrack vehicleTrack = gson.fromJson(data, VehicleTrack.class);
                    trackDatas.add(vehicleTrack);
                    break;
                case DESTINATION:
                    DestinationParam destinationParam = gson.fromJson(data, DestinationParam.class);
                    presenter.arriveDestination(destinationParam);
                    break;
                case TSPORTINFO:
                    TsportInfo tsportInfo = gson.fromJson(data, TsportInfo.class);
                    presenter.tsportInfo(tsportInfo);
                    break;
                default:
                    break;
            }

        }
        if (!CommonUtils.isEmpty(trackDatas)) {
            presenter.insertBatch(trackDatas);
        }
        // This is reached only when the loop finishes without the early return above.
        preExecuteTime = System.currentTimeMillis();
    }

    private void deleteUpload(String id) {
        Upload upload = UploadHelper.getUploadData(id);
        if (upload != null)
            UploadHelper.delete(upload);
    }

    @Override
    public void onLoadData(Result data) {
        if (data instanceof TrackUploadResult) {
            TrackUploadResult result = ((TrackUploadResult) data);
            for (VehicleTrack track : result.getUpload()) {
                Upload upload = new Upload();
                // The delete uses an Upload holding only an id built from the track's timestamp.
                // It therefore relies on track rows being stored under that id.
                upload.setId(track.getTimeStamp() + "");
                UploadHelper.delete(upload);
            }
        } else {
            // If the result carries no inner object, the id stays empty and deleteUpload still
            // looks it up.
            String id = "";
            if (data instanceof TsportInfoResult) {
                TsportInfoResult result = (TsportInfoResult) data;
                if (result.getTsportInfo() != null)
                    id = result.getTsportInfo().getId();
            } else if (data instanceof DestinationResult) {
                DestinationResult result = (DestinationResult) data;
                if (result.getDestinationParam() != null)
                    id = result.getDestinationParam().getId();
            }
            deleteUpload(id);
        }
    }

    @Override
    public void onDestroy() {
        // Setting the flag ends the loop in onHandleIntent once its current sleep is over.
        isFinish = true;
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return null;
    }

}
