/*
 * Coordinates MainActivity's vehicle pick-up and return flows, its config loading, driving-route
 * drawing and supply-side selection, serving as a view for the waybill and external presenters and
 * as the map's drive-route listener. Picking up a vehicle runs: photo dialog, camera shot of the
 * driver, compression and cloud upload of that shot, a face check, then compression and upload of
 * the vehicle photos and a gain request built in onFileUpload. Returning a vehicle skips the face
 * check and compresses and uploads the dialog photos at once. The shared fields actionType,
 * isFaceVerfy, uploadPath and faceCheckResult carry each flow across these asynchronous callbacks.
 * The activity must call onCreate, onResume and onDestroy, and set the vehicle control layout
 * before any pick-up or return result arrives.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.camera.CameraActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.integration.EventBusManager;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.arms.utils.PermissionUtil;
import com.gallarix.arms.widget.SelectDialog;
import com.gallarix.platform.R;
import com.gallarix.platform.amap.DrivingRouteOverlay;
import com.gallarix.platform.app.ResponseErrorListenerImpl;
import com.gallarix.platform.common.Callback;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.common.ImageCompress;
import com.gallarix.platform.common.ImageCompressListener;
import com.gallarix.platform.mvp.contract.ExternalContract;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.ExternalModel;
import com.gallarix.platform.mvp.model.WaybillModel;
import com.gallarix.platform.mvp.model.entity.FaceVerify;
import com.gallarix.platform.mvp.model.entity.FileEntity;
import com.gallarix.platform.mvp.model.entity.PushModel;
import com.gallarix.platform.mvp.model.entity.SelectItem;
import com.gallarix.platform.mvp.model.entity.net.ConfigResult;
import com.gallarix.platform.mvp.model.entity.net.FaceCheckResult;
import com.gallarix.platform.mvp.model.entity.net.GainOrReturnCarResult;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;
import com.gallarix.platform.mvp.model.entity.net.WayBillConfig;
import com.gallarix.platform.mvp.presenter.ExternalPresenter;
import com.gallarix.platform.mvp.presenter.MainPresenter;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.mvp.ui.activity.external.OrderListActivity;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplySide;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplySides;
import com.gallarix.platform.mvp.ui.adapter.SelectListAdapter;
import com.gallarix.platform.oss.OssService;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.FileUtils;
import com.gallarix.platform.utils.SpeechUtils;
import com.gallarix.platform.widget.PictureDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainLogic implements WaybillContract.View, ExternalContract.View, RouteSearch.OnRouteSearchListener {
    private MainActivity mMainActivity;
    private RouteSearch mRouteSearch;
    /**
     * Set by drivePathPlan and read later by the asynchronous onDriveRouteSearched callback, so a
     * newer plan replaces the ends used for drawing.
     */
    private Poi origin, dest;
    private List<Poi> mPwayPoints;
    /**
     * The overlay now on the map; kept so the next drawDrivePath can remove its lines.
     */
    private DrivingRouteOverlay mDrivingRouteOverlay;
    private WaybillPresenter mWayBillPresenter;
    private ExternalPresenter mExternalPresenter;
    private VehicleControl mVehicleControl;
    private SelectDialog mSupplyDialog;
    private List<SelectItem> selectItems;
    private SelectListAdapter selectListAdapter;

    private PictureDialog uPictureDialog, rPictureDialog;
    /**
     * isFaceVerfy is set when use-car photos are submitted and the camera opens, so the next
     * onActivityResult goes to the face check; the two load flags turn true only on a successful
     * load and stop onResume from reloading.
     */
    private boolean isFaceVerfy, isLoadConfig, isLoadWayBillConfig;

    /**
     * Which flow is active; it picks the dialog to dismiss, where dialog results go, and the
     * "type" sent with the uploaded photos. It is null until a photo dialog is first opened.
     */
    private Type actionType;
    /**
     * Holds the latest face check so onFileUpload can add its verify key to a pick-up request.
     */
    private FaceCheckResult faceCheckResult;
    /**
     * Vehicle photos held from the use-car dialog while the driver's face check runs; compressed
     * only after the check result arrives.
     */
    private List<String> uploadPath;
    private VehiclePanel mVehiclePanel;

    public VehiclePanel getVehiclePanel() {
        return mVehiclePanel;
    }

    public VehicleControl getVehicleControl() {
        return mVehicleControl;
    }

    /**
     * The panel's return-car hook opens the return photo dialog, so the panel starts the return
     * flow.
     */
    public void setVehiclePanelLayout(FrameLayout layout) {
        mVehiclePanel = new VehiclePanel(layout) {
            @Override
            public void onReturnCar() {
                onSubmitReturnCarPicture();
            }
        };
        mVehiclePanel.setMainActivity(mMainActivity);
    }

    public void setVehicleControlLayout(FrameLayout layout) {
        mVehicleControl = new VehicleControl(layout);
        mVehicleControl.setMainActivity(mMainActivity);
    }

    /**
     * init runs at once, so the presenters and the route search exist before any other method is
     * called.
     */
    public MainLogic(MainActivity mMainActivity) {
        this.mMainActivity = mMainActivity;
        init();
    }

    private void init() {
        AppComponent mAppComponent = ArmsUtils.obtainAppComponentFromContext(this.mMainActivity.getApplicationContext());
        mWayBillPresenter = new WaybillPresenter(mAppComponent.rxErrorHandler(), new WaybillModel(mAppComponent.repositoryManager()), this);
        mExternalPresenter = new ExternalPresenter(mAppComponent.rxErrorHandler(), new ExternalModel(mAppComponent.repositoryManager()), this);
        mRouteSearch = new RouteSearch(mMainActivity);
        // Registering this object is what routes drive-route results into onDriveRouteSearched.
        mRouteSearch.setRouteSearchListener(this);
        deleteCacheFile();
        initTTS();
    }

    /**
     * The runnable handed to checkTextToSpeech clears DeviceUtils.textToSpeech and sets up the
     * iFlytek speech utility with the app id from resources, then initialises SpeechUtils.
     */
    private void initTTS() {
        DeviceUtils.checkTextToSpeech(getApplication(), new Runnable() {
            @Override
            public void run() {
                Setting.setShowLog(false);
                DeviceUtils.textToSpeech = null;
                SpeechUtility.createUtility(getApplication(), "appid=" + mMainActivity.getString(R.string.iflytek_app_id));
                SpeechUtils.getInstance().init(mMainActivity);
            }
        });
    }

    private Application getApplication() {
        return mMainActivity.getApplication();
    }

    /**
     * 删除拍照缓存文件
     */
    private void deleteCacheFile() {
        // Temporary photos are deleted only once storage permission is granted; both failure
        // callbacks do nothing, so files stay.
        PermissionUtil.externalStorage(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                //删除图片压缩缓存文件
                deleteTempFile();
                deleteTempFile(mMainActivity);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }
        }, new RxPermissions(mMainActivity), RxErrorHandler.builder().with(mMainActivity.getApplicationContext())
                .responseErrorListener(new ResponseErrorListenerImpl())
                .build());
    }

    /**
     * 删除Activity临时文件
     */
    private void deleteTempFile(Activity mActivity) {
        // Deletes only files in the activity's external cache directory whose names start with the
        // application id, then reports each path to the media store so galleries drop it.
        if (mActivity != null) {
            File file = new File(mActivity.getExternalCacheDir().getAbsolutePath());
            if (file.exists() && file.isDirectory()) {
                // listFiles answers null when the directory cannot be read, so the loop is skipped
                // then.
                if (file.listFiles() != null) {
                    File[] files = file.listFiles();
                    for (File f : files) {
                        if (f.getName().startsWith(DeviceUtils.getApplicationId())) {
                            f.delete();
                            ArmsUtils.updateMedia(mActivity, f.getAbsolutePath());
                        }
                    }
                }
            }
        }

    }


    /**
     * Same prefix rule as the cache version, applied to the shared public Pictures directory.
     */
    private void deleteTempFile() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        if (file.exists() && file.isDirectory()) {
            if (file.listFiles() != null) {
                File[] files = file.listFiles();
                for (File f : files) {
                    if (f.getName().startsWith(DeviceUtils.getApplicationId())) {
                        f.delete();
                        ArmsUtils.updateMedia(mMainActivity, f.getAbsolutePath());
                    }
                }
            }
        }
    }

    @Override
    public void onLoadData(Result result) {
        if (result.isSuccess()) {
            if (result instanceof ConfigResult) {
                // Stored globally; the flag keeps onResume from fetching the config again until a
                // push message clears it.
                Config.appConfig = (ConfigResult) result;
                isLoadConfig = true;
            } else if (result instanceof WayBillConfig) {
                Config.wayBillConfig.setConfigData(((WayBillConfig) result).getConfigData());
                isLoadWayBillConfig = true;
            } else if (result instanceof GainOrReturnCarResult) {
                //获取车辆状态
                mMainActivity.isLoadVehicleInfo = false;
                // The activity's flag is reset before it is asked for the vehicle info again.
                mMainActivity.getVehicleInfo();
                // mVehicleControl is used without a null check, so setVehicleControlLayout must
                // have run before a pick-up or return result arrives.
                mVehicleControl.controlStatus(false);
                if (rPictureDialog != null) {
                    rPictureDialog.dismiss();
                }
                if (((GainOrReturnCarResult) result).isReturnCar()) {
                    ArmsUtils.makeText(R.string.return_car_success);
                } else if (((GainOrReturnCarResult) result).isPickCar()) {
                    ArmsUtils.makeText(R.string.pick_car_success);
                }

            } else if (result instanceof FaceCheckResult) {
                // Second step of pick-up: the check is kept for its verify key, then the vehicle
                // photos held in uploadPath go on to compression and upload.
                faceCheckResult = (FaceCheckResult) result;
                compressFile(uploadPath);
            } else if (result instanceof SupplySides) {
                loadSupplySide((SupplySides) result);
            } else {
                // Any other successful result goes to the vehicle panel, if one has been set.
                if (mVehiclePanel != null) {
                    mVehiclePanel.onLoadData(result);
                }
            }
        }
    }


    /**
     * The dialog is built once and reused, with three placeholder slots, so its title asks for 3
     * photos. Submitting does not upload: it keeps the paths, marks the next camera result as the
     * face shot and opens the camera.
     */
    public void onSubmitUseCarPicture() {
        actionType = Type.USE_CAR;
        if (uPictureDialog == null) {
            uPictureDialog = new PictureDialog(mMainActivity);
            List<Uri> paths = new ArrayList<>();
            paths.add(CommonUtils.getResource(mMainActivity, R.mipmap.add_photo));
            paths.add(CommonUtils.getResource(mMainActivity, R.mipmap.add_photo));
            paths.add(CommonUtils.getResource(mMainActivity, R.mipmap.add_photo));
            uPictureDialog.setTitle(String.format("请上传%s张车辆照片", paths.size()));
            uPictureDialog.override(384, 262);
            uPictureDialog.setDefaultPath(paths);
            uPictureDialog.setOnSubmitInterface(new PictureDialog.OnSubmitInterface() {
                @Override
                public void onSubmit(List<String> paths) {
                    uploadPath = paths;
                    isFaceVerfy = true;
                    CameraActivity.openCamera(mMainActivity);
                }
            });
        }
        uPictureDialog.show();
    }

    /**
     * Built once like the use-car dialog, but submitting compresses and uploads the photos at
     * once, with no face check.
     */
    public void onSubmitReturnCarPicture() {
        actionType = Type.RETURN_CAR;
        if (rPictureDialog == null) {
            rPictureDialog = new PictureDialog(mMainActivity);
            List<Uri> uris = new ArrayList<>();
            uris.add(CommonUtils.getResource(mMainActivity, R.mipmap.add_photo));
            uris.add(CommonUtils.getResource(mMainActivity, R.mipmap.add_photo));
            uris.add(CommonUtils.getResource(mMainActivity, R.mipmap.add_photo));
            rPictureDialog.setTitle(String.format("请上传%s张车辆照片", uris.size()));
            rPictureDialog.override(384, 262);
            rPictureDialog.setDefaultPath(uris);
            rPictureDialog.setOnSubmitInterface(new PictureDialog.OnSubmitInterface() {
                @Override
                public void onSubmit(List<String> paths) {
                    compressFile(paths);
                }
            });
        }
        rPictureDialog.show();
    }

    /**
     * 司机人脸识别
     */
    private void onFaceVerfy(String path) {
        // Compresses the driver's shot, uploads the first compressed file, then sends its name,
        // size and type with business type PICK_CAR to the activity's waybill presenter. Loading
        // is shown here and hidden in each ending branch.
        if (actionType == Type.USE_CAR && uPictureDialog != null) {
            uPictureDialog.dismiss();
        }
        showLoading();
        FileUtils.compress(path, new ImageCompressListener() {
            @Override
            public void onFinish(List<ImageCompress> images) {
                if (images != null && images.size() > 0) {
                    OssService.getInstance().updateFile(images.get(0).getFile().getAbsolutePath(), new Callback<FileEntity>() {
                        @Override
                        public void onCallback(FileEntity fileEntity) {
                            hideLoading();
                            // A failed upload answers null, on the upload's own thread.
                            if (fileEntity == null) {
                                mMainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArmsUtils.makeText("图片上传失败");
                                    }
                                });
                                return;
                            }
                            FaceVerify model = new FaceVerify();
                            model.setFileName(fileEntity.getFileName());
                            model.setFileSize(fileEntity.getFileSize());
                            model.setFileType(fileEntity.getFileType());
                            model.setBusinessType("PICK_CAR");
                            mMainActivity.mWaybillPresenter.driverFaceVerify(model);
                        }
                    });
                } else {
                    hideLoading();
                    CommonUtils.showErrorSnackbar("图片压缩失败,请重试");
                }
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is cleared first, so the next result goes to a photo dialog even if no face
        // shot came back.
        if (isFaceVerfy) {
            isFaceVerfy = false;
            // Only one of the two request codes tested here, with data present, yields the photo
            // list; only its first path is checked.
            if ((requestCode == 233 || requestCode == 666) && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (paths.size() > 0) {
                    onFaceVerfy(paths.get(0));
                }
            }
        } else if (actionType == Type.RETURN_CAR) {
            if (rPictureDialog != null) {
                rPictureDialog.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (uPictureDialog != null) {
                uPictureDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 压缩拍摄的图片
     *
     * @param paths 原始图片文件
     */
    private void compressFile(List<String> paths) {
        // The matching dialog is dismissed without a null check; both callers reach here only
        // after that dialog was built.
        if (actionType == Type.RETURN_CAR) {
            rPictureDialog.dismiss();
        } else if (actionType == Type.USE_CAR) {
            uPictureDialog.dismiss();
        }
        showLoading();
        // Every compressed image's file is collected in order and uploaded in one call; for
        // example three return photos give a list of three files. Loading shown here is hidden in
        // onFileUpload.
        FileUtils.compress(paths, new ImageCompressListener() {
            @Override
            public void onFinish(List<ImageCompress> images) {
                List<File> uploadFiles = new ArrayList<>();
                for (ImageCompress image : images) {
                    uploadFiles.add(image.getFile());
                }
                mMainActivity.mCommonPresenter.uploadFile(uploadFiles);
            }
        });
    }

    /**
     * 上传文件结束
     */
    public void onFileUpload(List<UploadFileResult> uploadFileResults) {
        // Builds the gain or return request from the uploaded files. For a pick-up with three
        // results the map is imgs with three entities, type GAIN_CAR and the verify key; a null or
        // empty list only shows an upload error.
        mMainActivity.hideLoading();
        if (uploadFileResults != null && uploadFileResults.size() > 0) {

            Map<String, Object> param = new HashMap<>();
            List<Object> files = new ArrayList<>();
            for (UploadFileResult result : uploadFileResults) {
                files.add(result.getSysFileEntity());
            }
            param.put("imgs", files);
            if (actionType == Type.RETURN_CAR) {
                param.put("type", "RETURN_CAR");
            } else {
                param.put("type", "GAIN_CAR");
            }
            // The key comes from the latest FaceCheckResult stored by onLoadData, and is added
            // only on the use-car path.
            if (actionType == Type.USE_CAR && faceCheckResult != null) {
                param.put("verifyKey", faceCheckResult.getVerifyKey());
            }
            ((MainPresenter) mMainActivity.getPresenter()).gainOrReturnCar(param);
        } else {
            ArmsUtils.makeText("图片上传失败");
        }
    }

    @Override
    public Activity getActivity() {
        return mMainActivity;
    }

    public void onCreate() {
        // Registers for EventBus push messages; onDestroy must unregister to match.
        EventBusManager.getInstance().register(this);
    }

    public void onResume() {
        initData();
    }

    private void initData() {
        // Each resume retries only what has not loaded successfully, so a failed config load is
        // tried again next time.
        if (!isLoadConfig)
            mMainActivity.getPresenter().getConfig();
        if (!isLoadWayBillConfig)
            mWayBillPresenter.getWayBillConfig();
    }

    public void onDestroy() {
        // Unregisters first so no push message reaches this object while its parts are torn down.
        EventBusManager.getInstance().unregister(this);
        if (mVehicleControl != null)
            mVehicleControl.onDestroy();

        // The dialog is dismissed and dropped, so a later loadSupplySide builds a new one.
        if (mSupplyDialog != null) {
            mSupplyDialog.dissmiss();
            mSupplyDialog = null;
        }
    }

    /**
     * Runs on the main thread; a push message forces a reload of its config, clearing the flag so
     * a failed reload is retried on the next resume. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushModel pushModel) {
        if (pushModel != null && pushModel.getExtras() != null) {
            switch (pushModel.getExtras().getType()) {
                case "UPDATE_CONFIG":
                    isLoadConfig = false;
                    mMainActivity.getPresenter().getConfig();
                    break;
                case "UPDATE_WAY_BILL_CONFIG":
                    isLoadWayBillConfig = false;
                    mWayBillPresenter.getWayBillConfig();
                    break;
            }
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Only the first returned path is drawn; a failure code or an empty path list shows the
        // same route error.
        if (errorCode == Constant.AMAP_SUCCESS_CODE) {
            if (driveRouteResult != null && driveRouteResult.getPaths().size() > 0) {
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                drawDrivePath(origin, dest, mPwayPoints, drivePath);
            } else {
                CommonUtils.showErrorSnackbar(mMainActivity.getString(R.string.path_plan_error));
            }
        } else {
            CommonUtils.showErrorSnackbar(mMainActivity.getString(R.string.path_plan_error));
        }
    }

    /**
     * Only driving routes are requested, so the bus, walk and ride callbacks do nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

    /**
     * 计算路线
     */
    public void drivePathPlan(List<Poi> poiList) {
        // A null list is ignored; otherwise it must hold at least one point. The first point is
        // the origin, the last the destination, and every point, both ends included, is sent as a
        // waypoint: for [A, B, C] the route runs A to C via A, B and C. The result arrives later
        // in onDriveRouteSearched.
        if (poiList != null) {
            this.origin = poiList.get(0);
            this.dest = poiList.get(poiList.size() - 1);
            if (mPwayPoints == null) {
                mPwayPoints = new ArrayList<>();
            }
            // The points replace the waypoints of any earlier call.
            mPwayPoints.clear();
            mPwayPoints.addAll(poiList);
            List<LatLonPoint> pwayPoints = new ArrayList<>();
            for (Poi mPwayPoint : mPwayPoints) {
                pwayPoints.add(new LatLonPoint(mPwayPoint.getCoordinate().latitude, mPwayPoint.getCoordinate().longitude));
            }
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(AMapUtil.convertToLatLonPoint(origin.getCoordinate()), AMapUtil
                    .convertToLatLonPoint(dest.getCoordinate()));
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                    0, pwayPoints, null, "x");// 第一个参数表示路径规划的起点和终点，第二个参数表示搜索策略，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);
        }
    }

    /**
     * 画路线
     *
     * @param start     出发点信息
     * @param end       终点信息
     * @param pwayPoint 途经点信息
     * @param drivePath 路线信息
     */
    private void drawDrivePath(Poi start, Poi end, List<Poi> pwayPoint, DrivePath drivePath) {
        // Nothing is drawn while the fragment has no map.
        AMap aMap = mMainActivity.mainFragment.getAMap();
        if (aMap != null) {
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mMainActivity.getApplicationContext(),
                    aMap, drivePath, start, end, pwayPoint);
            // Traffic colouring and node icons are off, so the route is drawn as one plain line
            // beside the user's location.
            drivingRouteOverlay.setRoadCondition(false);
            drivingRouteOverlay.setMyLocation(aMap.getMyLocation());
            drivingRouteOverlay.setNodeIconVisibility(false);
            drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
            // Clears the lines drawn for the previous route before adding the new ones, then zooms
            // to fit the route.
            if (mDrivingRouteOverlay != null) {
                mDrivingRouteOverlay.removeFromMap();
            }
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay.addToMap();
            // Kept so the next drawDrivePath removes this route before drawing its own.
            mDrivingRouteOverlay = drivingRouteOverlay;
            drivingRouteOverlay.zoomToSpan();
        }
    }

    /**
     * 获取常用货源方列表
     */
    public void frequentSupplyList() {
        // When the presenter's result is a SupplySides it reaches onLoadData, which passes it to
        // loadSupplySide.
        mExternalPresenter.frequentSupplyList();
    }

    /**
     * 加载常用货源方信息
     */
    private void loadSupplySide(SupplySides supplySides) {
        // The list is reused and refilled in place; the adapter is built once on this same list
        // object, so it sees new contents without a new adapter.
        if (selectItems == null) {
            selectItems = new ArrayList<>();
        }
        selectItems.clear();
        if (supplySides != null && !CommonUtils.isEmpty(supplySides.getFrequentSupplyList())) {
            for (SupplySide supplySide : supplySides.getFrequentSupplyList()) {
                selectItems.add(new SelectItem(supplySide.getSupplyName(), supplySide));
            }
        }
        if (mSupplyDialog == null) {
            mSupplyDialog = new SelectDialog(getActivity());
            mSupplyDialog.setTitle("请选择货源方");
            selectListAdapter = new SelectListAdapter(selectItems);
            mSupplyDialog.setAdapter(selectListAdapter);
            // The click handler reads the clicked position from selectItems, so positions must
            // match the list the adapter shows.
            selectListAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int viewType, Object data, int position, int extra) {
                    onSelectSupplySide((SupplySide) selectItems.get(position).getValue());
                    mSupplyDialog.dissmiss();
                }
            });
        }
        // Two or more supply sides open the chooser; exactly one opens its order list directly;
        // none shows a message. For example, one bound supplier skips the dialog.
        if (selectItems.size() > 1) {
            mSupplyDialog.show();
        } else if (selectItems.size() == 1) {
            onSelectSupplySide((SupplySide) selectItems.get(0).getValue());
        } else {
            CommonUtils.showErrorSnackbar("您没有绑定的货源方");
        }
    }

    private void onSelectSupplySide(SupplySide supplySide) {
        // The chosen supply side is passed to the order list as its toString text under
        // PARAMS_DATA.
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra("PARAMS_DATA", supplySide.toString());
        getActivity().startActivity(intent);
    }

    /**
     * RETURN_CAR and USE_CAR are the two photo flows tracked in actionType.
     */
    enum Type {
        RETURN_CAR, USE_CAR
    }
}
