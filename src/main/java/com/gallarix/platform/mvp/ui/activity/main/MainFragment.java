/*
 * Hosts the AMap map view for the main screen. It sets up the map and its info windows, keeps the
 * camera on the device location, plans and draws drive and truck routes between Poi points, and
 * runs background track collection through AMapTrackClient. setupFragmentComponent fills the
 * injected fields. initData then calls initMap, which configures the map, starts the
 * terminal-query chain in startTrack and registers listeners. Route requests from truckPathPlan,
 * drivePathPlan and fillExpect come back asynchronously through onTruckRouteSearched,
 * onDriveRouteSearched and mRouteSearchListener. Marker titles carry Snippet JSON that the info
 * window adapter parses to choose labels and actions, and the activity is cast to MainActivity.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.RouteSearch.TruckRouteQuery;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.arms.base.BaseFragment;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.op.Spannable;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.arms.utils.LogUtils;
import com.gallarix.arms.utils.StringUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.amap.DrivingRouteOverlay;
import com.gallarix.platform.amap.OnRouteSearchListener;
import com.gallarix.platform.amap.TruckRouteOverlay;
import com.gallarix.platform.common.Callback;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.database.helper.UploadHelper;
import com.gallarix.platform.database.table.Upload;
import com.gallarix.platform.di.component.DaggerMainComponent;
import com.gallarix.platform.di.module.MainModule;
import com.gallarix.platform.jiguang.PushHelper;
import com.gallarix.platform.mvp.contract.MainContract;
import com.gallarix.platform.mvp.model.entity.Snippet;
import com.gallarix.platform.mvp.model.entity.TsportInfo;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.presenter.MainPresenter;
import com.gallarix.platform.mvp.ui.activity.user.MyVehicleActivity;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Acts as the MVP view for MainPresenter, as the listener for device-location changes on the map,
 * and as the receiver of truck and drive route results from mRouteSearch.
 */
public class MainFragment extends BaseFragment<MainPresenter> implements MainContract.View, AMap.OnMyLocationChangeListener, RouteSearch.OnTruckRouteSearchListener, OnRouteSearchListener {
    //更新地图Level
    private float level = 14;
    private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";

    @Inject
    RouteSearch mRouteSearch;

    @Inject
    RxPermissions mRxPermissions;

    @Inject
    MyLocationStyle myLocationStyle;
    @BindView(R.id.mapView)
    MapView mMapView;

    /**
     * Info window view, inflated once and reused for every marker, so each call to getInfoWindow
     * must reset everything it sets.
     */
    private View mInfoWindow;

    TextView tvRelocation;
    /**
     * Via points sent with the route query, converted from mPwayPoints to LatLonPoint.
     */
    private List<LatLonPoint> wayPoints;

    /**
     * Via points kept as Poi so the route overlays can draw them once the asynchronous result
     * arrives.
     */
    private List<Poi> mPwayPoints;

    /**
     * Start point stored when a plan is requested and read back in the route callbacks to draw
     * markers.
     */
    private Poi origin;
    //地图对象
    AMap aMap;
    /**
     * Becomes true after the first usable fix has centered the camera, so later fixes do not move
     * it again. reLocation sets it back to false when no location is known.
     */
    private boolean isLocation;

    String mLocationAddress;


    /**
     * 轨迹服务的引用对象
     */
    private AMapTrackClient aMapTrackClient;

    /**
     * Built in showNotification and passed again to stopTrack in onDestroy, so the same parameters
     * start and stop collection.
     */
    private TrackParam mTrackParam;

    private Object mRoutePath;

    private SimpleOnTrackLifecycleListener onTrackListener;

    //上传轨迹到服务端
    private boolean uploadToTrack = true;
    /**
     * 终端唯一id
     */
    public String TERMINAL_NAME;


    /**
     * 轨迹id
     */
    private long trackId;

    private OnRouteSearchListener mRouteSearchListener;

    /**
     * Transport record that receives the estimated time and distance from the fillExpect route
     * search. It stays null until fillExpect is called.
     */
    private TsportInfo mTsportInfo;

    private Poi dest;

    /**
     * Route search used only by fillExpect. It gets its own listener in initMap, while
     * mRouteSearch is wired to this fragment in initData.
     */
    RouteSearch mPlanSearch;

    /**
     * Last clicked marker, kept so a touch on the map can hide its open info window.
     */
    private Marker markerTemp;

    /**
     * Suffix added to TAG in the lifecycle log lines.
     */
    String type = "Fragment";

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // The module is kept in a local variable so its providers can be called directly after
        // injection.
        MainModule mainModule = new MainModule(this);
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .mainModule(mainModule)
                .build()
                .inject(this);
        // These assignments replace whatever the component injected with values taken straight
        // from the module. mPlanSearch is filled from the same provider as mRouteSearch.
        this.myLocationStyle = mainModule.provideLocationStyle();
        this.mRouteSearch = mainModule.provideRouteSearch();
        this.mPlanSearch = mainModule.provideRouteSearch();
        this.mRxPermissions = mainModule.provideRxPermissions();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout must contain the mapView id bound to mMapView. initMap dereferences it.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    public AMap getAMap() {
        return aMap;
    }

    /**
     * Must run after the views are bound. It forwards savedInstanceState to MapView.onCreate
     * before getMap, as the AMap MapView lifecycle expects.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        //创建地图对象
        aMap = mMapView.getMap();
        //清除地图先前存在的Overlay覆盖物
        aMap.clear();
        //设置自定义的定位蓝点
        aMap.setMyLocationStyle(myLocationStyle);

        //设置地图默认状态
        //设置定位按钮不显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Turning on my-location starts location updates, which reach onMyLocationChange through
        // the listener set next.
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        aMap.setOnMyLocationChangeListener(this);
        aMap.showIndoorMap(false);
        aMap.setTrafficEnabled(false);
        aMap.showBuildings(true);
        // startTrack overwrites this value with DeviceUtils.getUniqueId before the terminal is
        // queried, so that id is the one sent to the track service.
        TERMINAL_NAME = DeviceUtils.getAndroidId(getActivity());

        //定位轨迹
        onTrackListener = new SimpleOnTrackLifecycleListener();
        // The track listener is created first because showNotification and onDestroy both pass
        // onTrackListener to the client.
        startTrack();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Recorded before the title check, so even untitled markers become the target of
                // the touch-to-hide logic.
                markerTemp = marker;
                if(TextUtils.isEmpty(marker.getTitle())){
                    // Returning true marks the click as handled, so markers without a title never
                    // open the empty info window. Returning false lets the map show the info
                    // window.
                    return true;
                }
                else {
                    return false;
                }

            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch on the map closes the info window of the last clicked marker if it is
                // still open.
                if (markerTemp != null && markerTemp.isInfoWindowShown()) {
                    markerTemp.hideInfoWindow();
                }
            }
        });
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(final Marker marker) {
                if (mInfoWindow == null) {
                    mInfoWindow = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_info_window, null);
                }
                String s = marker.getTitle();
                // Titles that are not JSON fall back to "{}", which yields a Snippet with null
                // fields. The null checks below then turn them into empty strings.
                if (!StringUtils.isJson(s)) {
                    s = "{}";
                }
                Snippet info = new Gson().fromJson(s, Snippet.class);
                String status = info.getStatus() != null ? info.getStatus() : "";

                SpannableString name = new SpannableString(info.getName() != null ? info.getName() : "");
                int color = R.color.txt_red;
                // Clears the click handler left over from a vehicle marker, because the view is
                // shared and a pickup or delivery marker must not reach toTakeVehicle.
                mInfoWindow.findViewById(R.id.tv_status).setOnClickListener(null);
                // Three marker kinds are handled. Pickup markers choose between two labels on
                // whether status is IN_TRANSIT. Vehicle markers get a clickable name that opens
                // MyVehicleActivity and a status that calls toTakeVehicle. All others map a
                // delivery status code to a label and color.
                if (info.isPickUp()) {

                    if (!info.getStatus().equals("IN_TRANSIT")) {
                        status = "待取货";
                    } else {
                        status = "已取货";
                        color = R.color.blue;
                    }
                } else if (info.isVehicleLocation()) {
                    // The whole name, from index 0 to its length, becomes a clickable span in the
                    // theme color.
                    name = new Spannable(info.getName()).setPosition(0, info.getName().length()).clickableSpan(getResources().getColor(R.color.theme_color), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), MyVehicleActivity.class));
                        }
                    }).build();
                    mInfoWindow.findViewById(R.id.tv_status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((MainActivity) getActivity()).toTakeVehicle();
                        }
                    });
                    color = R.color.blue;

                } else {
                    // Unknown or empty status codes fall to the default label with the red color
                    // set above. Only the matched codes change the color.
                    switch (status) {
                        case "PARTIAL_REJECTION":
                            status = "部分拒收";
                            color = R.color.red;
                            break;
                        case "REJECTED":
                            status = "全部拒收";
                            color = R.color.red;
                            break;
                        case "RECEIVED_GOODS":
                            status = "已收货";
                            color = R.color.blue;
                            break;
                        case "WAYBILL_ADDRESS_CANCEL":
                            status = "已取消";
                            color = R.color.red;
                            break;
                        default:
                            status = "待收货";
                    }
                }

                ((TextView) mInfoWindow.findViewById(R.id.tv_status)).setText(status);
                ((TextView) mInfoWindow.findViewById(R.id.tv_status)).setTextColor(getResources().getColor(color));
                ((TextView) mInfoWindow.findViewById(R.id.tv_name)).setText(name);
                ((TextView) mInfoWindow.findViewById(R.id.tv_phone)).setText(info.getPhone());
                // For a non-empty address the text is icon, address, two spaces, then a link word
                // that is empty for vehicle markers.
                String address = info.getAddress();
                if (!TextUtils.isEmpty(address)) {
                    String icon = getString(R.string.icon_location);
                    String desc = info.isVehicleLocation() ? "" : "去这里";
                    address = icon + address + "  " + desc;

                    // The first span colors the icon blue at 16sp. The second makes the trailing
                    // link word clickable to start navigation in MainActivity. Example: icon
                    // length 1, address length 4 and link word length 3 give total length 10, so 7
                    // to 10 is clickable. For a vehicle marker the word is empty, so the range 10
                    // to 10 is empty.
                    SpannableString sb = new Spannable(address).setPosition(0, icon.length()).setForegroundColor(getResources().getColor(R.color.blue)).setSize(ArmsUtils.sp2px(getApplicationContext(), 16)).setPosition(address.length() - desc.length(), address.length()).clickableSpan(getResources().getColor(R.color.blue), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((MainActivity) getActivity()).onTransportNavigation();
                        }
                    }).build();
                    ((TextView) mInfoWindow.findViewById(R.id.tv_address)).setText(sb);

                } else {
                    ((TextView) mInfoWindow.findViewById(R.id.tv_address)).setText(address);
                }
                // A non-null view from getInfoWindow replaces the whole default window, so
                // getInfoContents below is not used and returns null.
                return mInfoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // The map and satellite approval numbers are copied into Constant for other screens to
        // show.
        Constant.MAP_CONTENTAPPROVAL_NUMBER = aMap.getMapContentApprovalNumber();
        Constant.SATEL_LITEIMAGEAPPROVAL_NUMBER = aMap.getSatelliteImageApprovalNumber();

        mRouteSearchListener = new OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int i) {

                // Only acts after fillExpect has set a transport record. A failed or empty route
                // still queues the upload, with the estimates left as they were.
                if (mTsportInfo != null) {
                    if (result != null && result.getPaths().size() > 0) {
                        DrivePath path = result.getPaths().get(0);

                        if (path != null) {
                            mTsportInfo.setEstimateTime(path.getDuration());
                            //计算运输路程
                            mTsportInfo.setEstimateDistance((long) path.getDistance());
                        }

                    }
                    // Stores the record's string form as a TSPORTINFO upload row keyed by the
                    // record's id, for UploadHelper to send later.
                    Upload mUpload = new Upload(mTsportInfo.toString());
                    mUpload.setType("TSPORTINFO");
                    mUpload.setId(mTsportInfo.getId());
                    UploadHelper.insertUploadData(mUpload);
                }

            }
        };

        mPlanSearch.setRouteSearchListener(mRouteSearchListener);

    }


    /**
     * Starts an asynchronous drive route search with no via points. The result reaches
     * mRouteSearchListener only after initMap has registered it on mPlanSearch. Calling this again
     * before a result arrives replaces mTsportInfo, so the earlier result updates the newer
     * record.
     */
    public void fillExpect(TsportInfo tsportInfo, Poi current, Poi dest) {
        mTsportInfo = tsportInfo;
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(AMapUtil.convertToLatLonPoint(current.getCoordinate()), AMapUtil.convertToLatLonPoint(dest.getCoordinate()));

        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        mPlanSearch.calculateDriveRouteAsyn(query);
    }


    /**
     * Runs as a chain of callbacks: query the terminal by TERMINAL_NAME, then either reuse it and
     * optionally add a track, or create it. Each successful branch ends in showNotification, which
     * starts collection. Any unsuccessful response stops the chain silently, so no tracking
     * starts.
     */
    private void startTrack() {

        aMapTrackClient = new AMapTrackClient(getApplicationContext());
        // 基础功能初始化
        //设置采集周期和打包周期
        aMapTrackClient.setInterval(5, 30);
        //设置缓存个数
        aMapTrackClient.setCacheSize(20);
        //定位和联网策略
        aMapTrackClient.setLocationMode(2);

        // Replaces the Android id set in initMap. This is the name used both to query and to
        // create the terminal.
        TERMINAL_NAME = DeviceUtils.getUniqueId(getActivity());
        // 请求参数初始化
        //第一步查询终端是否存在
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(Constant.SERVICE_ID, TERMINAL_NAME), new SimpleOnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                if (null != queryTerminalResponse) {
                    //请求成功
                    if (queryTerminalResponse.isSuccess()) {
                        if (queryTerminalResponse.isTerminalExist()) {
                            // 终端已存在，直接使用此前已经创建过的终端
                            Constant.terminalId = queryTerminalResponse.getTid();
                            if (uploadToTrack && aMapTrackClient != null) {

                                aMapTrackClient.addTrack(new AddTrackRequest(Constant.SERVICE_ID, Constant.terminalId), new SimpleOnTrackListener() {
                                    @Override
                                    public void onAddTrackCallback(AddTrackResponse response) {
                                        // Only a successful addTrack starts collection. On failure
                                        // trackId stays 0 and showNotification is not called from
                                        // this branch.
                                        if (response.isSuccess()) {
                                            trackId = response.getTrid();
                                            showNotification();
                                        }
                                    }
                                });
                            } else {
                                // Reached when uploadToTrack is false or the client is gone.
                                // showNotification returns early on a null client.
                                showNotification();
                            }

                        } else {
                            // 当前终端尚未创建过，调用创建终端接口
                            aMapTrackClient.addTerminal(new AddTerminalRequest(TERMINAL_NAME, Constant.SERVICE_ID), new SimpleOnTrackListener() {
                                @Override
                                public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                                    if (null != addTerminalResponse) {
                                        //请求成功
                                        if (addTerminalResponse.isSuccess()) {
                                            // 当前终端创建成功,保存当前终端的tid
                                            Constant.terminalId = addTerminalResponse.getTid();
                                            showNotification();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Despite its name, this starts track collection. It builds TrackParam from Constant and adds
     * the track id and, on Android O and later, a foreground notification. It returns without
     * starting when the fragment is destroyed or the client is null, which callbacks arriving
     * after onDestroy can hit.
     */
    private void showNotification() {
        if (isDestory() || aMapTrackClient == null) {
            return;
        }
        // 开始采集和上传服务
        mTrackParam = new TrackParam(Constant.SERVICE_ID, Constant.terminalId);
        if (uploadToTrack && trackId != 0) {
            mTrackParam.setTrackId(trackId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = createNotification();
            if (notification != null) {
                mTrackParam.setNotification(notification);
            }
        }

        aMapTrackClient.startTrack(mTrackParam, onTrackListener);

    }

    /**
     * Returns null when the fragment is destroyed or detached. showNotification then starts
     * tracking without a notification.
     */
    private Notification createNotification() {
        if (isDestory()) {
            return null;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_SERVICE_RUNNING, "app service", NotificationManager.IMPORTANCE_LOW);
            // Android requires a channel on O and later. Creating a channel id that already exists
            // does not duplicate it, so calling this on every start is harmless.
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_SERVICE_RUNNING);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        Intent nfIntent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward from the notification
        // instead of stacking a new one.
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        builder.setContentIntent(PendingIntent.getActivity(getActivity(), 0, nfIntent, 0)) //设置PendingIntent
                .setContentTitle(getString(R.string.app_name) + "运行中") // 设置下拉列表里的标题
                .setContentText(getString(R.string.app_name));

        return builder.build(); // 获取构建好的Notification
    }

    /**
     * initMap must run first because it configures aMap. The listeners set afterwards route truck
     * and drive results from mRouteSearch back to this fragment.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //地图初始化
        initMap(savedInstanceState);
        //设置规划路径监听
        mRouteSearch.setOnTruckRouteSearchListener(this);
        mRouteSearch.setRouteSearchListener(this);
        myLocationStyle.showMyLocation(true);
    }

    /**
     * 重新定位
     */
    public void reLocation() {

        // Animates to the current fix at the shared zoom level. With no fix it resets isLocation,
        // so the next onMyLocationChange centers the camera again.
        if (aMap != null) {
            Location location = aMap.getMyLocation();
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), level);
                aMap.animateCamera(cu);

            } else {
                if (isLocation) {
                    isLocation = false;
                }
            }

        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            // Each fix is stored in Constant.myLocation, before any of the checks below.
            Constant.myLocation = location;
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Only a fix with both coordinates above zero triggers the one-time camera move. A fix
            // at 0,0 is stored and forwarded but does not center the map.
            if (latitude > 0 && longitude > 0 && !isLocation) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), level);
                aMap.moveCamera(cu);
                isLocation = true;
            }
            FragmentActivity activity = getActivity();

            // The activity can be null while detached, so each fix is forwarded to MainActivity
            // only when attached. The push below runs for every non-null fix.
            if (activity != null) {
                ((MainActivity) activity).onMyLocationChange(location);
            }
            //推送位置信息
            PushHelper.pushLocation(location);
        }
    }

    /**
     * 绘制路线和marker
     */
    private void drawDrivePath(final Poi start, final Poi end, List<Poi> wayPoints, final DrivePath driveRoutePath) {
        //初始化路线对象
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(getApplicationContext(), aMap, driveRoutePath, start, end, wayPoints);
        mRoutePath = driveRoutePath;
        //设置不显示路况
        drivingRouteOverlay.setRoadCondition(false);
        drivingRouteOverlay.setMyLocation(aMap.getMyLocation());
        drivingRouteOverlay.setNodeIconVisibility(false);
        //设置路线变色
        drivingRouteOverlay.setIsColorfulline(true);
        // Called on a freshly built overlay just before addToMap, so addToMap always starts from a
        // clean overlay state.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
        // Markers are added after the overlay, so they stack above the route line.
        this.setFromAndToMarker(start, end);
        ((MainActivity) getActivity()).getVehicleInfo();
    }

    /**
     * 绘制路线和marker
     */
    private void drawTruckPath(final Poi start, final Poi end, List<Poi> wayPoints, final TruckPath truckPath) {
        //初始化路线对象
        TruckRouteOverlay truckRouteOverlay = new TruckRouteOverlay(getApplicationContext(), aMap, truckPath, start, end, wayPoints);
        mRoutePath = truckPath;

        truckRouteOverlay.setNodeIconVisibility(false);

        //设置路线变色
        truckRouteOverlay.setIsColorfulline(true);
        truckRouteOverlay.removeFromMap();
        truckRouteOverlay.addToMap();
        truckRouteOverlay.zoomToSpan();
        this.setFromAndToMarker(start, end);
        ((MainActivity) getActivity()).getVehicleInfo();
    }

    /**
     * 路线规划
     */
    public void truckPathPlan(Poi start, Poi end, List<Poi> wayPoints) {
        this.origin = start;
        this.dest = end;
        this.mPwayPoints = wayPoints;

        if (mPwayPoints != null) {
            if (this.wayPoints == null) {
                this.wayPoints = new ArrayList<>();
            }
            // The list is reused across calls, so it is cleared before the new via points are
            // added.
            this.wayPoints.clear();
            for (Poi poi : this.mPwayPoints) {
                this.wayPoints.add(new LatLonPoint(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
            }
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                AMapUtil.convertToLatLonPoint(start.getCoordinate()), AMapUtil.convertToLatLonPoint(end.getCoordinate()));
        // 货车牌照信息
        fromAndTo.setPlateProvince("京");
        // A fixed plate province and number are sent with every truck query.
        fromAndTo.setPlateNumber("A000XXX");
        TruckRouteQuery query = null;
        RouteSearch.TruckRouteQuery truckRouteQuery = new RouteSearch.TruckRouteQuery(fromAndTo, 1, this.wayPoints, 2);
        // The truck size, axis, height, width, load and weight are fixed values applied to every
        // truck query.
        truckRouteQuery.setTruckSize(2);
        truckRouteQuery.setTruckAxis(1f);
        truckRouteQuery.setTruckHeight(3f);
        truckRouteQuery.setTruckWidth(2f);
        truckRouteQuery.setTruckLoad(6f);
        truckRouteQuery.setTruckWeight(2f);
        mRouteSearch.calculateTruckRouteAsyn(truckRouteQuery);
    }

    /**
     * Adds the warehouse marker at start and the numbered stop marker at end, each titled so the
     * info window adapter can read them. It returns without adding anything if the map is gone.
     */
    private void setFromAndToMarker(Poi start, Poi end) {
        if (this.aMap == null) {
            return;
        }
        String s = start.getName();
        if (s == null) {
            s = "{}";
        }
        // A JSON start name is re-serialized with pickUp set, so its info window uses the pickup
        // labels. A non-JSON name is used as the title as it is.
        if (StringUtils.isJson(s)) {
            Snippet info = new Gson().fromJson(s, Snippet.class);
            info.setPickUp(true);
            s = info.toString();
        }
        Marker from = aMap.addMarker(new MarkerOptions().position(start.getCoordinate()).title(s));
        ImageView imageView = new ImageView(getActivity());

        imageView.setImageDrawable(AppCompatResources.getDrawable(getApplicationContext(), R.drawable.warehouse));
        // The icon is rendered from an ImageView, so any drawable from AppCompatResources, vector
        // or bitmap, can be used.
        from.setIcon(BitmapDescriptorFactory.fromView(imageView));

        String str = end.getName();
        if (str == null) {
            str = "{}";
        }
        TextView text;


        // The finished icon is used only when Constant.isReceived accepts the end title and the
        // title does not contain WAITING_DELIVERY. Otherwise the unfinished icon is used. Both
        // show MainActivity's bill count.
        if (Constant.isReceived(str) && !str.contains("WAITING_DELIVERY")) {
            text = DrivingRouteOverlay.getTextIcon(getApplicationContext(), String.valueOf(((MainActivity) getActivity()).getBillNums()), R.drawable.throunth_finish);
        } else {
            text = DrivingRouteOverlay.getTextIcon(getApplicationContext(), String.valueOf(((MainActivity) getActivity()).getBillNums()), R.drawable.throunth_unfinish);
        }
        Marker to = aMap.addMarker(new MarkerOptions().position(end.getCoordinate()).title(str));
        to.setIcon(BitmapDescriptorFactory.fromView(text));

        // Both markers get a 1000 ms scale animation from zero to full size on each axis.
        Animation fromAnim = new ScaleAnimation(0, 1, 0, 1);
        fromAnim.setDuration(1000);
        from.setAnimation(fromAnim);

        Animation toAnim = new ScaleAnimation(0, 1, 0, 1);
        toAnim.setDuration(1000);
        to.setAnimation(toAnim);

    }


    /**
     * Stores endpoints and Poi via points, builds the via list and starts an asynchronous drive
     * search whose result arrives in onDriveRouteSearched.
     */
    public void drivePathPlan(Poi start, Poi end, List<Poi> wayPoints) {
        this.origin = start;
        this.dest = end;
        this.mPwayPoints = wayPoints;

        // A null via list clears wayPoints, so no via points are sent with the query.
        if (mPwayPoints != null) {
            if (this.wayPoints == null) {
                this.wayPoints = new ArrayList<>();
            }
            this.wayPoints.clear();
            // With a non-null via list, the query's via points run start, then each given point,
            // then end. For example, two given points yield four LatLonPoints.
            this.wayPoints.add(new LatLonPoint(start.getCoordinate().latitude, start.getCoordinate().longitude));
            for (Poi poi : this.mPwayPoints) {
                this.wayPoints.add(new LatLonPoint(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
            }
            this.wayPoints.add(new LatLonPoint(end.getCoordinate().latitude, end.getCoordinate().longitude));
        } else {
            this.wayPoints = null;
        }

        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                AMapUtil.convertToLatLonPoint(start.getCoordinate()), AMapUtil.convertToLatLonPoint(end.getCoordinate()));
        // Uses drive mode 0 with no avoid areas and passes "x" as the avoid-road argument.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, this.wayPoints, null, "x");
        mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);


    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        if (this.aMap == null) {
            return;
        }
        // Clears every marker and overlay before checking the result, so a failed search leaves
        // the map empty apart from the error snackbar.
        this.aMap.clear();

        if (i == Constant.AMAP_SUCCESS_CODE) {
            if (driveRouteResult != null && driveRouteResult.getPaths().size() > 0) {
                // Only the first returned path is drawn. The Poi via list stored by drivePathPlan
                // goes to the overlay.
                DrivePath path = driveRouteResult.getPaths().get(0);

                drawDrivePath(this.origin, this.dest, this.mPwayPoints, path);
            } else {
                CommonUtils.showErrorSnackbar(getString(R.string.path_plan_error));
            }
        } else {
            CommonUtils.showErrorSnackbar(getString(R.string.path_plan_error));
        }
    }

    private void removeMylocationIcon() {

        MainActivity activity = ((MainActivity) getActivity());
        if (activity != null && aMap != null && myLocationStyle != null) {
            LatLng latLng = activity.getMyVehicleLocation();
            if (latLng != null) {
                Location myLocation = aMap.getMyLocation();
                float distance = AMapUtil.calculateLineDistance(latLng, new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                if (distance <= 500) {
                    myLocationStyle.showMyLocation(false);
                    return;
                }
            }
        }
        myLocationStyle.showMyLocation(true);

    }


    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int i) {

        if (this.aMap == null) {
            return;
        }
        this.aMap.clear();

        if (i == Constant.AMAP_SUCCESS_CODE) {
            if (truckRouteRestult != null && truckRouteRestult.getPaths().size() > 0) {
                TruckPath path = truckRouteRestult.getPaths().get(0);
                drawTruckPath(this.origin, this.dest, this.mPwayPoints, path);
            } else {
                CommonUtils.showErrorSnackbar(getString(R.string.path_plan_error));
            }
        } else {
            CommonUtils.showErrorSnackbar(getString(R.string.path_plan_error));
        }
    }


    @Override
    public RxPermissions getRxPermissions() {
        return this.mRxPermissions;
    }

    /**
     * Tapping the relocation view recenters the camera on the current fix.
     */
    @OnClick({R.id.tv_relocation})
    public void onClick() {
        reLocation();
    }

    @Override
    public void onDestroyView() {
        // MapView is destroyed with the view and nulled, so the lifecycle forwards below skip it
        // after this point.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        // Clears the map and drops the reference. This makes onDriveRouteSearched,
        // onTruckRouteSearched, setFromAndToMarker and the public helpers return early or do
        // nothing.
        if (aMap != null) {
            aMap.clear();
            aMap = null;
        }

        if (this.aMapTrackClient != null) {
            // Stops collection using the same parameters and listener passed to startTrack.
            // mTrackParam is still null if the terminal chain never reached showNotification.
            this.aMapTrackClient.stopTrack(mTrackParam, onTrackListener);
            this.aMapTrackClient = null;
        }
        // Releases the shared info window view so a later getInfoWindow inflates a fresh one.
        mInfoWindow = null;
        super.onDestroy();

    }


    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // Null check is needed because onDestroyView nulls mMapView.
        if (mMapView != null) {
            mMapView.onResume();
        }

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void setData(Object data) {

    }

    public Location getMyLocation() {
        if (aMap != null) {
            return aMap.getMyLocation();
        }
        return null;
    }

    /**
     * Wraps the current map fix as a Poi with a fixed name and an empty id. It returns null when
     * there is no fix or no map.
     */
    public Poi getMyPoi() {
        Location location = getMyLocation();
        if (location != null) {
            return new Poi("我的位置", new LatLng(location.getLatitude(), location.getLongitude()), "");
        }
        return null;
    }

    /**
     * Returns null instead of throwing when the map is gone, so callers must check the result.
     */
    public Marker addMarker(MarkerOptions options) {
        if (aMap != null) {
            return aMap.addMarker(options);
        }
        return null;
    }

    public void clear() {
        if (aMap != null) {
            aMap.clear();
        }
    }

    /**
     * Asks the track service for the distance this terminal travelled between the two times, using
     * Constant.terminalId from the terminal chain.
     */
    private void queryDistance(long startTime, long endTime, SimpleOnTrackListener SimpleOnTrackListener) {

        DistanceRequest distanceRequest = new DistanceRequest(Constant.SERVICE_ID, Constant.terminalId, startTime, // 起始时间
                endTime, // 结束时间
                -1);

        aMapTrackClient.queryDistance(distanceRequest, SimpleOnTrackListener);
    }

    /**
     * Resolves a distance in three steps, each used only when the previous one gives 0. First the
     * track service distance, then an AMap distance search between orgin and dest, then twice the
     * straight line between them. Example: no track data and a failed search with a straight line
     * of 1200 give 2400. Nothing is queried when callback is null.
     */
    public void queryDistance(long startTime, long endTime, LatLonPoint orgin, LatLonPoint dest, final Callback<Integer> callback) {
        if (callback != null) {
            queryDistance(startTime, endTime, new SimpleOnTrackListener() {
                @Override
                public void onDistanceCallback(DistanceResponse distanceResponse) {
                    int distance = 0;
                    if (distanceResponse != null && distanceResponse.isSuccess()) {
                        distance = (int) distanceResponse.getDistance();
                    }
                    // The searches need both points. Without them a 0 from the track service is
                    // passed to the callback as it is.
                    if (distance == 0 && orgin != null && dest != null) {
                        AMapUtil.distanceSearch(getApplicationContext(), orgin, dest, new DistanceSearch.OnDistanceSearchListener() {
                            @Override
                            public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
                                int result = 0;
                                if (errorCode == Constant.AMAP_SUCCESS_CODE) {
                                    if (distanceResult != null) {
                                        result = getDistance(distanceResult);
                                    }
                                }
                                if (result == 0) {
                                    // The straight-line distance is doubled and truncated to an
                                    // int.
                                    result = (int) (AMapUtil.calculateLineDistance(orgin, dest) * 2);
                                }
                                if (callback != null) {
                                    callback.onCallback(result);
                                }

                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onCallback(distance);
                        }
                    }
                }

                @Override
                public void onParamErrorCallback(ParamErrorResponse queryTrackResponse) {
                    // Parameter errors go through the same path as a failed response, so the route
                    // and straight-line fallbacks still apply.
                    onDistanceCallback(null);
                }
            });
        }
    }

    /**
     * Sums the distances of all result items. Example: items of 1500 and 2300 give 3800. A null
     * result gives 0.
     */
    public int getDistance(DistanceResult distanceResult) {

        int distance = 0;
        if (distanceResult != null) {
            List<DistanceItem> items = distanceResult.getDistanceResults();
            for (DistanceItem distanceItem : items
            ) {
                distance += distanceItem.getDistance();
            }
        }
        return distance;

    }

    /**
     * Reverse-geocodes the current map fix through AMapUtil. The callback is never called when the
     * map is gone.
     */
    public void formatAddress(Callback<RegeocodeResult> callback) {
        if (aMap != null) {
            Location location = aMap.getMyLocation();
            AMapUtil.formatAddress(getActivity(), location, callback);
        }
    }

    /**
     * Builds the short location label. It records the full formatted address in mLocationAddress,
     * prefers the first AOI name, and otherwise shortens the formatted address and trims it around
     * the township. Returns null when destroyed, when there is no address, or when the label comes
     * out empty.
     */
    public SpannableString getShortAddress(RegeocodeResult regeocodeResult) {

        if (!isDestory() && regeocodeResult != null) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            if (regeocodeAddress != null) {
                mLocationAddress = regeocodeAddress.getFormatAddress();
                String str = "";
                if (regeocodeAddress.getAois() != null && regeocodeAddress.getAois().size() > 0) {
                    str = regeocodeAddress.getAois().get(0).getAoiName();

                } else {
                    str = CommonUtils.shortAddress(regeocodeAddress.getFormatAddress());
                    if (!TextUtils.isEmpty(str)) {
                        String zone = regeocodeAddress.getTownship();
                        if (!TextUtils.isEmpty(zone)) {
                            int index = str.lastIndexOf(zone);
                            if (index >= 0) {
                                // Keeps only the text after the township when at least 8
                                // characters follow it, else keeps the township too. Example: a
                                // 20-character string with a 3-character township at index 5
                                // leaves 12 characters after it, so substring(8) is kept. With 5
                                // left it would keep substring(5).
                                if (str.length() - index - zone.length() >= 8) {
                                    str = str.substring(index + zone.length());
                                } else {
                                    str = str.substring(index);
                                }
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(str)) {
                    String location = getString(R.string.icon_location);
                    str = location + " " + str;
                    // The icon prefix and a space come first. Only the icon, indices 0 to its
                    // length, is colored blue.
                    SpannableString spannableString = new Spannable(str).setPosition(0, location.length()).setForegroundColor(getResources().getColor(R.color.blue)).build();
                    return spannableString;
                }

            }
        }
        return null;
    }

    /**
     * Returns the full formatted address without shortening, or null when either level of the
     * result is missing.
     */
    public String getAddress(RegeocodeResult regeocodeResult) {
        if (regeocodeResult != null) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            if (regeocodeAddress != null) {
                return regeocodeAddress.getFormatAddress();
            }
        }
        return null;
    }


    /**
     * The lifecycle overrides below only log each stage under TAG plus type. Apart from
     * onCreateView returning the base view, they do nothing else.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.debugInfo(TAG + "---" + type, "onAttach");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debugInfo(TAG + "---" + type, "onCreate");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debugInfo(TAG + "---" + type, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.debugInfo(TAG + "---" + type, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debugInfo(TAG + "---" + type, "onStart");
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debugInfo(TAG + "---" + type, "onStop");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.debugInfo(TAG + "---" + type, "onDetach");
    }


    @Override
    public void onLoadData(Result result) {

    }

    @Override
    public void onInitComplete() {

    }
}
