/*
 * Shows an AMap map inside a fragment and controls what appears on it: the user's own location,
 * drive or truck routes with start and end markers, info windows built from JSON marker titles,
 * and background track upload. initData adds a MapFragment to the activity, and onInitComplete
 * later calls init, which sets up the map, wires the marker, touch, info-window and route
 * listeners, and starts the track client. The public planning methods store origin, destination
 * and waypoints in fields and then start an asynchronous search. The search callbacks read those
 * fields back to draw the overlay, so the fields must still hold the same request when the result
 * arrives. Every location fix goes to Constant.myLocation, to the hosting MainActivity and to
 * PushHelper.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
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

/**
 * 高德地图碎片
 */
public class AMapFragment extends BaseFragment<MainPresenter> implements MainContract.View,
AMap.OnMyLocationChangeListener,
RouteSearch.OnTruckRouteSearchListener, OnRouteSearchListener


{
    /**
     * Injected, but setupFragmentComponent then replaces it with the module's own instance. init
     * applies it to the map, and removeMylocationIcon toggles its blue dot.
     */
    @Inject
    MyLocationStyle myLocationStyle;
    /**
     * Drives drivePathPlan and truckPathPlan. initData registers this fragment as both its drive
     * and truck listener, so its results redraw the map.
     */
    @Inject
    RouteSearch mRouteSearch;
    /**
     * A separate RouteSearch used only by fillExpect. Its drive listener, set in init, writes
     * estimates into mTsportInfo and queues an upload instead of drawing. It must be a different
     * object from mRouteSearch, because each one carries its own route listener.
     */
    RouteSearch mPlanSearch;
    @Inject
    RxPermissions mRxPermissions;

    /**
     * Channel id for the foreground-service notification that createNotification registers on
     * Android O and later.
     */
    private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";
    //猎鹰轨迹服务 ID，需替换为实际值
    private static final long SERVICE_ID = 0L;
    /**
     * Assigned twice: init stores the Android id, then startTrack overwrites it with
     * DeviceUtils.getUniqueId. The second value is the name used to query and create the terminal.
     */
    public  String TERMINAL_NAME;



    /**
     * The last drawn DrivePath or TruckPath. It is held as Object so that either type fits.
     */
    private Object mRoutePath;
    /**
     * Waypoint POIs of the latest planning request. The route callbacks pass them to the overlay.
     */
    private List<Poi> mPwayPoints;


    AMap aMap;

    /**
     * Zoom level used both for the first camera move and by reLocation.
     */
    private float level = 14.0f;
    /**
     * One info-window view, inflated on first use and reused for every marker. onDestroy drops it.
     */
    private View mInfoWindow;
    /**
     * The marker clicked last, so that a touch on the map can hide its info window.
     */
    private Marker markerTemp;
    String mLocationAddress;
    /**
     * The transport record that fillExpect hands to the estimate search. The mPlanSearch listener
     * completes it and queues it for upload.
     */
    private TsportInfo mTsportInfo;
    private AMapTrackClient aMapTrackClient;
    private TrackParam mTrackParam;
    private SimpleOnTrackLifecycleListener onTrackListener;
    private Poi origin;
    private Poi dest;
    private List<LatLonPoint> wayPoints;
    private OnRouteSearchListener mRouteSearchListener;
    /**
     * Track id returned by a successful addTrack call.
     */
    private long trackId;
    /**
     * When true and the terminal already exists, startTrack creates a new track before tracking
     * starts.
     */
    private boolean uploadToTrack = true;
    /**
     * True once the camera has moved to a valid fix. onMyLocationChange moves the camera only
     * while it is false, and reLocation resets it when no fix is available.
     */
    private boolean isLocation;

    /**
     * Builds the Dagger component and injects this fragment, then overwrites the injected fields
     * with objects from the same MainModule. mPlanSearch gets a second provideRouteSearch result
     * so that it can hold its own listener, apart from mRouteSearch.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        MainModule mainModule = new MainModule(this);
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .mainModule(mainModule)
                .build()
                .inject(this);
        //初始化定位参数
        myLocationStyle = mainModule.provideLocationStyle();
        //初始化路径规划
        mRouteSearch = mainModule.provideRouteSearch();
        //初始化运力规划
        mPlanSearch = mainModule.provideRouteSearch();
        mRxPermissions=mainModule.provideRxPermissions();
    }

    /**
     * Returns null before init has found a map, or after onDestroy.
     */
    public AMap getAMap() {
        return aMap;
    }


    /**
     * The inflated layout holds the R.id.amap container that initMap fills.
     */
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_main_map, container, false);
    }

    /**
     * 初始化地图
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState){
        //        地图Fragment被装入的一个容器
        FragmentManager fm = getActivity().getFragmentManager();
        // Uses the activity's fragment manager, so the MapFragment goes into the activity's
        // R.id.amap container. The commit runs asynchronously, which is why getMap is read later
        // in init, not here.
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        mMapFragment = new MapFragment();
        fragmentTransaction.replace(R.id.amap, mMapFragment);
        fragmentTransaction.commit();

    }
    /**
     * Set by initMap and read by init, so init needs initMap to have run first.
     */
    private MapFragment mMapFragment;

    /**
     * Does nothing at all if the MapFragment has no map yet. In that case the listeners, the
     * info-window adapter and the track service are not set up either.
     */
    private void init() {


        aMap = mMapFragment.getMap();
        if (aMap != null) {

            // Clears any overlays before the map is configured.
            aMap.clear();
            //自定义定位蓝点
            aMap.setMyLocationStyle(myLocationStyle);
            //去掉定位按钮
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
//                禁止在地图倾斜
            aMap.getUiSettings().setTiltGesturesEnabled(false);
//            设置缩放按钮不显示
            aMap.getUiSettings().setZoomControlsEnabled(false);
            //打开定位开关
            aMap.setMyLocationEnabled(true);
            //定位发生变化 监听
            aMap.setOnMyLocationChangeListener(this);
            //关掉室内地图
            aMap.showIndoorMap(false);
            //实时交通
            aMap.setTrafficEnabled(false);
            aMap.showBuildings(true);

            // Overwritten again inside startTrack.
            TERMINAL_NAME = DeviceUtils.getAndroidId(getActivity());
            onTrackListener = new SimpleOnTrackLifecycleListener();
            //鹰眼轨迹上传服务
            startTrack();

            // Returning false lets the map run its default click handling, which opens the info
            // window, only for markers that have a title. Untitled markers have the click
            // consumed. markerTemp is recorded in both cases.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override public boolean onMarkerClick(Marker marker) {

                    markerTemp = marker;
                    if (!TextUtils.isEmpty(marker.getTitle())) {
                        return false;
                    }
                    //没有标题的标记不弹出信息窗口
                    return true;
                }
            });
            // Any touch on the map hides the info window of the marker clicked last, if it is
            // still open.
            aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override public void onTouch(MotionEvent motionEvent) {
                    if (markerTemp != null && markerTemp.isInfoWindowShown()) {
                        markerTemp.hideInfoWindow();
                    }
                }
            });
            // Marker titles carry a JSON Snippet, and its flags choose one of three layouts:
            // pickup point, vehicle position, or delivery point.
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    if (mInfoWindow == null) {
                        mInfoWindow = LayoutInflater.from(getApplicationContext())
                                .inflate(R.layout.layout_info_window, null);
                    }
                    String title = marker.getTitle();

                    String json = title;
                    // 如果标题不是JSON 格式的字符串则做一下转化
                    if (!StringUtils.isJson(title)) {
                        // For example, the title "我的位置" is not JSON, so it is parsed as "{}" into
                        // an empty Snippet.
                        json = "{}";
                    }
                    Snippet snippet = new Gson().fromJson(json, Snippet.class);
                    String tvState = snippet.getStatus();
                    int tvColorId = R.color.txt_red;
                    SpannableString mName = new SpannableString(snippet.getName());
                    // The view is shared between markers, so a click listener left from a vehicle
                    // marker has to be removed before this one is filled.
                    mInfoWindow.findViewById(R.id.tv_status).setOnClickListener(null);
                    // 取货点的状态
                    if (snippet.isPickUp()) {
                        // A pickup point shows 已取货 in blue when the status is IN_TRANSIT. Any
                        // other status shows 待取货 in the default red.
                        tvState = tvState.equals("IN_TRANSIT") ? "已取货" : "待取货";
                        tvColorId = tvState.equals("已取货") ? R.color.blue : tvColorId;
                    } else if (snippet.isVehicleLocation()) {//车辆位置
                        // For the vehicle marker, the name becomes a link that opens
                        // MyVehicleActivity, and a tap on the status calls
                        // MainActivity.toTakeVehicle.
                        mName = new Spannable(snippet.getName())
                                .setPosition(0, snippet.getName().length())
                                .clickableSpan(getResources().getColor(R.color.theme_color), true,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(
                                                new Intent(getActivity(), MyVehicleActivity.class));
                                    }
                                })
                                .build();
                        mInfoWindow.findViewById(R.id.tv_status)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((MainActivity) getActivity()).toTakeVehicle();
                                    }
                                });
                        tvColorId = R.color.blue;
                    } else {
                        // A delivery point maps its status to text. An unknown status falls to 待收货
                        // and keeps the default red colour.
                        switch (snippet.getStatus()) {
                            case "RECEIVED_GOODS":
                                tvState = "已收货";
                                tvColorId = R.color.blue;
                                break;
                            case "REJECTED":
                                tvState = "全部拒收";
                                tvColorId = R.color.red;
                                break;
                            case "PARTIAL_REJECTION":
                                tvState = "部分拒收";
                                tvColorId = R.color.red;
                                break;
                            default:
                                tvState = "待收货";
                                break;
                        }
                    }

                    ((TextView) mInfoWindow.findViewById(R.id.tv_status)).setText(tvState);
                    ((TextView) mInfoWindow.findViewById(R.id.tv_status)).setTextColor(
                            getResources().getColor(tvColorId));
                    ((TextView) mInfoWindow.findViewById(R.id.tv_name)).setText(mName);
                    String phone = snippet.getPhone();
                    TextView mPhoneView = mInfoWindow.findViewById(R.id.tv_phone);
                    // The ClickableSpans in this TextView only receive taps when
                    // LinkMovementMethod is set.
                    mPhoneView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The whole phone number becomes one span, and a tap on it dials the number
                    // through DeviceUtils.openTel.
                    SpannableString mSpannableString = new Spannable(phone).setPosition(0, phone.length())
                            .clickableSpan(getResources().getColor(R.color.light_blue),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DeviceUtils.openTel(getContext(), phone);
                                }
                            })
                            .build();
                    mPhoneView.setText(mSpannableString);
                    String address = snippet.getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        // 位置图标着色，末尾的"去这里"可点击导航
                        String iconId = getString(R.string.icon_location);
                        // Vehicle markers get no trailing 去这里, so only pickup and delivery markers
                        // offer navigation.
                        String mLocation = snippet.isVehicleLocation() ? "" : "去这里";
                        // With an icon string of length i and an address of length a, the text is
                        // icon + address + two spaces + 去这里. The first span colours [0, i) blue at
                        // 16sp, and the second makes [i+a+2, i+a+5) clickable to start navigation.
                        // When mLocation is empty, the second range has zero length.
                        SpannableString mSpan = new Spannable(
                                iconId + address + "  " + mLocation).setPosition(0, iconId.length())
                                .setForegroundColor(getResources().getColor(R.color.blue)) // 设置颜色
                                .setSize(ArmsUtils.sp2px(getApplicationContext(), 16f))
                                .setPosition((iconId + address + "  " + mLocation).length()
                                        - mLocation.length(), (iconId + address + "  " + mLocation).length())
                                // 设置监听
                                .clickableSpan(getResources().getColor(R.color.blue),
                                        new View.OnClickListener() {
                                            @Override public void onClick(View v) {

                                              ((MainActivity) getActivity()).onTransportNavigation();
                                            }
                                        })
                                .build();
                        ((TextView) mInfoWindow.findViewById(R.id.tv_address)).setText(mSpan);
                    } else {
                        ((TextView) mInfoWindow.findViewById(R.id.tv_address)).setText(address);
                    }
                    // Because a non-null view is returned here, the map uses it as the whole
                    // window and does not call getInfoContents.
                    return mInfoWindow;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
            /**
             * 通过 aMap 对象获取地图审图号
             */
            String mapContentApprovalNumber = aMap.getMapContentApprovalNumber();
            //获取常规图层的审图号
            Constant.MAP_CONTENTAPPROVAL_NUMBER = mapContentApprovalNumber;

            /**
             * 通过 aMap 对象获取卫星图层审图号
             */
            String satelliteImageApprovalNumber = aMap.getSatelliteImageApprovalNumber();
            //获取卫星图层的审图号
            Constant.SATEL_LITEIMAGEAPPROVAL_NUMBER = satelliteImageApprovalNumber;

            // Takes duration and distance from the first path when one exists. errorCode is not
            // checked: a failed or empty result still queues mTsportInfo as an Upload of type
            // TSPORTINFO under its id, just without new estimates.
            mRouteSearchListener = new OnRouteSearchListener() {
                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {


                    if (mTsportInfo != null) {
                        if (result != null && result.getPaths().size() > 0) {
                            DrivePath drivePath = result.getPaths().get(0);
                            if (drivePath != null) {
                                mTsportInfo.setEstimateTime(drivePath.getDuration());
                                // The float distance is truncated to a long.
                                mTsportInfo.setEstimateDistance((long) drivePath.getDistance());
                            }
                        }
                        Upload upload = new Upload(mTsportInfo.toString());
                        upload.setType("TSPORTINFO");
                        upload.setId(mTsportInfo.getId());
                        UploadHelper.insertUploadData(upload);
                    }
                }

            };
            mPlanSearch.setRouteSearchListener(mRouteSearchListener);
            // Each camera move adds a marker at the new target and removes it at once, so no
            // marker stays on the map. onCameraChangeFinish does nothing.
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override public void onCameraChange(CameraPosition cameraPosition) {
                    MarkerOptions markerOptions = new MarkerOptions().position(cameraPosition.target);
                    Marker addMarker = aMap.addMarker(markerOptions);
                    addMarker.remove();
                }

                @Override public void onCameraChangeFinish(CameraPosition cameraPosition) {

                }
            });
        }
    }



    /**
     * Starts a drive search with no waypoints on mPlanSearch. The result reaches the listener that
     * init installs, so the estimate is recorded only after init has run. origin and dest here are
     * parameters; they do not replace the fields the drawing callbacks use.
     */
    public void fillExpect(TsportInfo tsportInfo, Poi origin, Poi dest) {
        mTsportInfo = tsportInfo;
        LatLonPoint startPoint = AMapUtil.convertToLatLonPoint(origin.getCoordinate());
        LatLonPoint endPoint = AMapUtil.convertToLatLonPoint(dest.getCoordinate());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, null, null, "");
        mPlanSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * The client gathers every 5 s, uploads every 30 s and caches 20 points. startTrack first
     * looks up the terminal by name and creates it if missing. Once a terminal id is in
     * Constant.terminalId, showNotification starts the actual tracking. If the query fails,
     * tracking never starts.
     */
    private void startTrack() {
        aMapTrackClient = new AMapTrackClient(this.getApplicationContext());
        // 设置采集和上报周期
        aMapTrackClient.setInterval(5, 30);
        // 设置本地轨迹缓存条数
        aMapTrackClient.setCacheSize(20);
        //设置定位模式
        aMapTrackClient.setLocationMode(2);
        //使用设备唯一标识当做终端名

        String locTypeDescription = TERMINAL_NAME = DeviceUtils.getUniqueId(getActivity());
       // The queried name is the unique id just stored in TERMINAL_NAME, and addTerminal below
       // uses the same name.
       aMapTrackClient.queryTerminal(new QueryTerminalRequest(SERVICE_ID, locTypeDescription), new SimpleOnTrackListener() {
            //查询终端
            @Override public void onQueryTerminalCallback(QueryTerminalResponse response) {
                if (response != null && response.isSuccess()) {
                    //查询terminal是否存在---如果已经存在就不必重复创建了
                    if (response.isTerminalExist()) {
                        Constant.terminalId = response.getTid();

                        // When a new track is wanted, tracking starts only after addTrack
                        // succeeds. On failure, neither trackId nor tracking is set.
                        if(uploadToTrack && aMapTrackClient!=null){
                            aMapTrackClient.addTrack(new AddTrackRequest(SERVICE_ID, Constant.terminalId), new SimpleOnTrackListener() {
                                @Override public void onAddTrackCallback(AddTrackResponse response) {
                                    if (response.isSuccess()) {
                                        //创建轨迹成功
                                        //轨迹ID，猎鹰服务器中的轨迹唯一标识
                                        trackId = response.getTrid();
                                        showNotification();
                                    }
                                }
                            });
                        }else {
                            showNotification();
                        }

                    } else {
                        //终端不存在则创建
                        aMapTrackClient.addTerminal(new AddTerminalRequest(TERMINAL_NAME, SERVICE_ID),
                                new SimpleOnTrackListener() {
                                    // A newly created terminal starts tracking right away, without
                                    // creating a track first.
                                    @Override public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

                                        if (addTerminalResponse != null && addTerminalResponse.isSuccess()) {
                                            //创建终端成功，记录终端ID
                                            Constant.terminalId = addTerminalResponse.getTid();
                                            showNotification();
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Runs only from the track callbacks, after Constant.terminalId is known. It returns early if
     * the fragment is destroyed or the client is gone. On Android O and later, the foreground
     * notification is attached before startTrack, and onTrackListener receives the lifecycle
     * events.
     */
    private void showNotification() {
        if (isDestory() || aMapTrackClient == null) {
            return;
        }
        mTrackParam = new TrackParam(SERVICE_ID, Constant.terminalId);
        //Android 8.0以上设置前台服务通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = createNotification();
            if (null != notification) {
                mTrackParam.setNotification(notification);
            }
        }

        aMapTrackClient.startTrack(mTrackParam, onTrackListener);
    }



    /**
     * 创建前台service需要的通知
     *
     * @return 创建的通知
     */
    private Notification createNotification() {
        // Returns null once the fragment is destroyed or detached, and showNotification then
        // starts tracking without a notification.
        if (isDestory()) {
            return null;
        }
        Activity activity = getActivity();
        if (null == activity) {
            return null;
        }
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) activity
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel =
                    new NotificationChannel(CHANNEL_ID_SERVICE_RUNNING,
                            "app service", NotificationManager.IMPORTANCE_LOW);
            // From Android O a notification needs a registered channel. Creating a channel again
            // with the same id does not duplicate it, and IMPORTANCE_LOW keeps it silent.
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_SERVICE_RUNNING);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
//        点击通知打开主页
        Intent nfIntent = new Intent(getApplicationContext(), MainActivity.class);

//        Intent.FLAG_ACTIVITY_CLEAR_TOP ，如果当前到了这个页面，则清空到栈顶
//        Intent.FLAG_ACTIVITY_SINGLE_TOP ，如果当前到了这个页面，就不要再开启了
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A tap reopens MainActivity. The CLEAR_TOP and SINGLE_TOP flags reuse an existing
        // instance instead of stacking a new one.
        builder.setContentIntent(PendingIntent.getActivity(getActivity(), 0, nfIntent, 0))
                .setContentTitle(getString(R.string.app_name) + "运行中")
                .setContentText(getString(R.string.app_name));

        return builder.build();
    }

    /**
     * initMap only queues the map fragment, and the map itself is configured later in init. The
     * route listeners are registered here, before any planning call can come in.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initMap(savedInstanceState);

        mRouteSearch.setOnTruckRouteSearchListener(this);
        mRouteSearch.setRouteSearchListener(this);
        myLocationStyle.showMyLocation(true);
    }

    /**
     * Animates to the current fix at the fixed zoom level. If no fix exists yet, it clears
     * isLocation so that the next onMyLocationChange moves the camera again.
     */
    public void reLocation() {
        if (aMap != null) {
            Location location = aMap.getMyLocation();
            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
//                当前地图视角中心的位置。
                CameraUpdate cameraUpdate =
                        CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), level);
//                以动画方式移动到当前位置
                aMap.animateCamera(cameraUpdate);
            } else if (isLocation) {
                isLocation = false;
            }
        }
    }

    /**
     * Every non-null fix is stored globally, forwarded to MainActivity and pushed to the backend.
     * Only the first fix with both coordinates above zero moves the camera, without animation. A
     * (0,0) fix leaves isLocation false, so a later fix still centres the map.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            Constant.myLocation = location;
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            if (latitude > 0 && longitude > 0) {
                // 拿到当前经纬度 move定位
                if (!isLocation) {
                    CameraUpdate cameraUpdate =
                            CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), level);
                    aMap.moveCamera(cameraUpdate);
                    isLocation = true;
                }
            }
            Activity activity = getActivity();
            if (null != activity) {
                ((MainActivity) activity).onMyLocationChange(location);
            }
            //定位消息有变化就推送给后台
            PushHelper.pushLocation(location);
        }
    }

    /**
     * Callers clear the map first. removeFromMap followed by addToMap draws the path once.
     * zoomToSpan fits the whole route, and the markers and the vehicle-info refresh come after it.
     */
    private void drawDrivePath(Poi origin, Poi dest, List<Poi> pwayPoints,
                               DrivePath drivePath) {
        DrivingRouteOverlay drivingRouteOverlay =
                new DrivingRouteOverlay(getApplicationContext(), aMap, drivePath, origin, dest, pwayPoints);
        mRoutePath = drivePath;
        drivingRouteOverlay.setRoadCondition(false);
        drivingRouteOverlay.setMyLocation(aMap.getMyLocation());
        // 隐藏节点图标
        drivingRouteOverlay.setNodeIconVisibility(false);
//        线段
        drivingRouteOverlay.setIsColorfulline(true);
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
        setFromAndToMarker(origin,dest);
        ((MainActivity) getActivity()).getVehicleInfo();
    }

    /**
     * Same sequence as drawDrivePath for a truck path, without the road-condition and my-location
     * settings.
     */
    private void drawTruckPath(Poi origin, Poi dest, List<Poi> pwayPoints,
                               TruckPath truckPath) {
        TruckRouteOverlay truckRouteOverlay =
                new TruckRouteOverlay(getApplicationContext(), aMap, truckPath, origin, dest, pwayPoints);
        mRoutePath = truckPath;
        // 隐藏节点图标
        truckRouteOverlay.setNodeIconVisibility(false);
        truckRouteOverlay.setIsColorfulline(true);
        truckRouteOverlay.removeFromMap();
        truckRouteOverlay.addToMap();
        truckRouteOverlay.zoomToSpan();
        setFromAndToMarker(origin, dest);
        ((MainActivity) getActivity()).getVehicleInfo();

    }


    /**
     * The arguments are stored in fields for onTruckRouteSearched. Here wayPoints holds only the
     * intermediate points. When pwayPoints is null, wayPoints keeps whatever the previous request
     * left in it.
     */
    public void truckPathPlan(final Poi origin, Poi dest, List<Poi> pwayPoints) {
        this.origin = origin;
        this.dest = dest;
        this.mPwayPoints = pwayPoints;
        if (pwayPoints != null) {
            if (wayPoints == null) {
                wayPoints = new ArrayList<>();
            }
            wayPoints.clear();
            for (Poi pway : mPwayPoints) {
                wayPoints.add(
                        new LatLonPoint(pway.getCoordinate().latitude, pway.getCoordinate().longitude));
            }
        }
        LatLonPoint startPoint = AMapUtil.convertToLatLonPoint(origin.getCoordinate());
        LatLonPoint endPoint = AMapUtil.convertToLatLonPoint(dest.getCoordinate());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        //设置车牌号
        fromAndTo.setPlateProvince("京");
        fromAndTo.setPlateNumber("A000XXX");
        RouteSearch.TruckRouteQuery query =
                new RouteSearch.TruckRouteQuery(fromAndTo, 1,
                        wayPoints, 2);
        //设置车辆大小
        query.setTruckSize(2);
        //设置车辆轴数
        query.setTruckAxis(1);
        //设置车辆高度，单位米
        query.setTruckHeight(3);
        //设置车辆宽度，单位米
        query.setTruckWidth(2);
        //设置车辆载重，单位吨
        query.setTruckLoad(6);
        //设置车辆限重，单位吨
        query.setTruckWeight(2);
        // The result arrives in onTruckRouteSearched.
        mRouteSearch.calculateTruckRouteAsyn(query);

    }

    /**
     * An origin title that is JSON, including "{}" for a null name, is rewritten with pickUp set,
     * so its info window shows the pickup layout. The destination icon shows MainActivity's bill
     * count on a finished or unfinished background. It is finished only when Constant.isReceived
     * accepts the title and the title does not contain WAITING_DELIVERY.
     */
    private void setFromAndToMarker(Poi origin, Poi dest) {
        if (aMap != null) {
            String originName = origin.getName() == null ? "{}" : origin.getName();
            if (StringUtils.isJson(originName)) {
                Snippet snippet = new Gson().fromJson(originName, Snippet.class);
                snippet.setPickUp(true);
                originName = snippet.toString();
            }

            Marker startMaker = aMap.addMarker(
                    new MarkerOptions().position(origin.getCoordinate()).title(originName));

            ImageView mImageView = new ImageView(getActivity());
            mImageView.setImageDrawable(
                    AppCompatResources.getDrawable(getApplicationContext(), R.drawable.warehouse));
            startMaker.setIcon(BitmapDescriptorFactory.fromView(mImageView));
            String title = dest.getName() == null ? "{}" : dest.getName();
            boolean received = Constant.isReceived(title)
                    && !title.contains("WAITING_DELIVERY");
            TextView textIcon = received ?
                    DrivingRouteOverlay.getTextIcon(getApplicationContext(),
                            String.valueOf(((MainActivity) getActivity()).getBillNums()) ,
                                    R.drawable.throunth_finish)
                    : DrivingRouteOverlay.getTextIcon(getApplicationContext(),
                            String.valueOf(((MainActivity) getActivity()).getBillNums()),
                            R.drawable.throunth_unfinish);

            Marker destMaker = aMap.addMarker(
                    new MarkerOptions().position(dest.getCoordinate()).title(title));
            destMaker.setIcon(BitmapDescriptorFactory.fromView(textIcon));
            // 动画效果
            Animation startAnimation = new ScaleAnimation(0, 1, 0, 1);
            startAnimation.setDuration(1000);
            startMaker.setAnimation(startAnimation);
            Animation destAnimation = new ScaleAnimation(0, 1, 0, 1);
            destAnimation.setDuration(1000);
            destMaker.setAnimation(destAnimation);
        }
    }

    /**
     * The arguments are stored for onDriveRouteSearched. When waypoints are given, the list is
     * framed by origin and destination: origin O, waypoints P1 and P2, destination D gives [O, P1,
     * P2, D], passed together with the same O and D as from/to.
     */
    public void drivePathPlan(Poi origin, Poi dest, List<Poi> pwayPoints) {

        this.origin = origin;
        this.dest = dest;
        this.mPwayPoints = pwayPoints;
        if (pwayPoints != null) {
            if (wayPoints == null) {
                wayPoints = new ArrayList<>();
            }
            wayPoints.clear();
            wayPoints.add(new LatLonPoint(origin.getCoordinate().latitude, origin.getCoordinate().longitude));
            for (Poi pway : mPwayPoints) {

                wayPoints.add(new LatLonPoint(pway.getCoordinate().latitude, pway.getCoordinate().longitude));
            }
//            将终点添加进去
            wayPoints.add(new LatLonPoint(dest.getCoordinate().latitude, dest.getCoordinate().longitude));
        }
        LatLonPoint startPoint = AMapUtil.convertToLatLonPoint(origin.getCoordinate());
        LatLonPoint endPoint = AMapUtil.convertToLatLonPoint(dest.getCoordinate());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery query =
                new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                        wayPoints, null, "x");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }


    /**
     * Clears the map before checking the result, so a failed search leaves an empty map plus an
     * error snackbar. On success only the first path is drawn. Nothing happens after onDestroy has
     * nulled aMap.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {
        if (aMap != null) {
            aMap.clear();
            if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                if (driveRouteResult != null && driveRouteResult.getPaths().size() > 0) {
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    drawDrivePath(origin, dest, mPwayPoints, drivePath);
                } else {
                    CommonUtils.showErrorSnackbar(
                            getString(R.string.path_plan_error));
                }
            } else {
                CommonUtils.showErrorSnackbar(
                        getString(R.string.path_plan_error));
            }
        }
    }



    /**
     * Hides the blue dot when MainActivity's vehicle location is within 500 of the current fix, as
     * measured by AMapUtil.calculateLineDistance. In every other case, including no activity or no
     * vehicle location, the dot is shown.
     */
    private void removeMylocationIcon() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && aMap != null && myLocationStyle != null) {
            LatLng vehicleLocation = activity.getMyVehicleLocation();
            if (vehicleLocation != null) {
                Location location = aMap.getMyLocation();
                float distance = AMapUtil.calculateLineDistance(vehicleLocation,
                        new LatLng(location.getLatitude(), location.getLongitude()));
                if (distance <= 500) {
                    //车辆在附近时隐藏我的位置图标
                    myLocationStyle.showMyLocation(false);
                    return;
                }
            }
        }
        //显示我的位置的图标
        myLocationStyle.showMyLocation(true);
    }


    /**
     * Mirrors onDriveRouteSearched: clear, then draw the first truck path or show the error
     * snackbar.
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int errorCode) {
        if (aMap != null) {
            aMap.clear();
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (truckRouteRestult != null && truckRouteRestult.getPaths().size() > 0) {
                    TruckPath drivePath = truckRouteRestult.getPaths().get(0);
                    drawTruckPath(origin, dest, mPwayPoints, drivePath);
                } else {
                    CommonUtils.showErrorSnackbar(
                            getString(R.string.path_plan_error));
                }
            } else {
                CommonUtils.showErrorSnackbar(
                        getString(R.string.path_plan_error));
            }
        }
    }

    @Override public RxPermissions getRxPermissions() {
        return mRxPermissions;
    }



    /**
     * Nulling aMap turns later route callbacks, reLocation and marker calls into no-ops. Tracking
     * is stopped only if a terminal id was obtained and showNotification built mTrackParam.
     */
    @Override
    public void onDestroy() {
        if (aMap != null) {
            aMap.clear();
            aMap = null;
        }
        if (Constant.terminalId != 0L && aMapTrackClient != null && mTrackParam != null
                && onTrackListener != null) {
            aMapTrackClient.stopTrack(mTrackParam, onTrackListener);
        }
        mInfoWindow = null;
        super.onDestroy();
    }

    /**
     * The map is configured here rather than in initData, because the map fragment committed there
     * is only ready later.
     */
    @Override
    public void onInitComplete() {
        init();
    }

    /**
     * Part of the view contract; this fragment ignores the data.
     */
    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Part of the view contract; this fragment ignores the result.
     */
    @Override
    public void onLoadData(Result result) {

    }
    /**
     * Null when there is no map or no fix yet.
     */
    public Location getMyLocation() {
        Location location = null;
        if (aMap != null) {
            location = aMap.getMyLocation();
        }
        return location;
    }


    /**
     * Wraps the current fix as a POI named 我的位置, or returns null when getMyLocation has no fix.
     */
    public Poi getMyPoi() {
        Location myLocation = getMyLocation();
        if (myLocation != null) {
            return new Poi("我的位置",
                    new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), "");
        }
        return null;
    }

    /**
     * Returns null instead of adding when the map is gone.
     */
    public Marker addMarker(MarkerOptions markerOptions) {
        if (aMap != null) {
            return aMap.addMarker(markerOptions);
        }
        return null;
    }

    public void clear() {
        if (aMap != null) {
            aMap.clear();
        }
    }

    /**
     * 查询距离
     * @param startTime
     * @param endTime
     * @param listener
     */
    private void queryDistance(long startTime, long endTime, SimpleOnTrackListener listener) {
        // Queries the mileage of Constant.terminalId between the two times. It needs
        // aMapTrackClient, which exists only after init has run startTrack.
        DistanceRequest distanceRequest =
                new DistanceRequest(SERVICE_ID, Constant.terminalId, startTime, endTime,
                        -1L);
        aMapTrackClient.queryDistance(distanceRequest, listener);
    }

    /**
     * 查询里程：先查轨迹里程，查不到再用距离测量，仍然没有则用直线距离的2倍
     *
     * @param orgin
     * @param dest
     * @param callback
     */
    public void queryDistance(long startTime, long endTime, LatLonPoint orgin, LatLonPoint dest,
                              Callback<Integer> callback) {
        // A null callback means no query is made. onParamErrorCallback routes into
        // onDistanceCallback(null), so parameter errors take the same fallback path as a zero
        // result.
        if (callback != null) {

            queryDistance(startTime, endTime, new SimpleOnTrackListener() {
                @Override public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {
                    onDistanceCallback(null);
                }

                @Override public void onDistanceCallback(DistanceResponse response) {
                    // A failed or null response counts as 0, which triggers the fallback. A
                    // successful track distance is truncated to int.
                    int distance = response != null && response.isSuccess() ? (int) response.getDistance() : 0;
                    // If either point is null, the zero track result is passed to the callback as
                    // it is.
                    if (distance == 0 && orgin != null && dest!=null) {
                        //如果轨迹中没有查询到距离则使用API计算
                            AMapUtil.distanceSearch(getApplicationContext(), orgin,dest, new DistanceSearch.OnDistanceSearchListener() {
                                @Override public void onDistanceSearched(DistanceResult distanceResult, int resultCode) {
                                    int distance1 = 0;
                                    if (resultCode == AMapException.CODE_AMAP_SUCCESS &&
                                        distanceResult!=null){
                                        distance1 = getDistance(distanceResult);
                                    }
                                    if(distance1 == 0){
                                        //如果还是没有里程，则用直线距离的2倍当作里程距离
                                        distance1= (int)(AMapUtil.calculateLineDistance(orgin,
                                                dest) * 2);
                                    }
                                    if (callback != null){
                                        callback.onCallback(distance1);
                                    }
                                }
                            });
                    } else {
                        // 回调计算结果
                        if (callback != null)
                            callback.onCallback(distance);
                    }
                }
            });
        }
    }

    /**
     * Sums the distance of every item in the result. A null result gives 0.
     */
    public int getDistance(DistanceResult distanceResult) {
        int distance = 0;
        if (distanceResult != null) {
            for (DistanceItem item : distanceResult.getDistanceResults()) {
                distance += item.getDistance();
            }
        }
        return distance;
    }

    //根据当前位置获得地址
    public void formatAddress(Callback<RegeocodeResult> listener) {
        // Does nothing without a map. Otherwise the current fix, which may be null, goes to
        // AMapUtil.formatAddress.
        if (aMap != null) {
            Location location = aMap.getMyLocation();
            AMapUtil.formatAddress(getActivity(), location, listener);
        }
    }

    /**
     * Also stores the full formatted address in mLocationAddress. Returns null when the fragment
     * is destroyed, the result or its address is missing, or no short text remains. The first AOI
     * name is preferred over the shortened formatted address.
     */
    public SpannableString getShortAddress(RegeocodeResult result) {
        SpannableString s = null;
        if (!isDestory() && result != null) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            if (regeocodeAddress != null) {
                mLocationAddress = regeocodeAddress.getFormatAddress();
                String mAddress;
                if (regeocodeAddress.getAois() != null
                        && regeocodeAddress.getAois().size() > 0) {
                    mAddress = regeocodeAddress.getAois().get(0).getAoiName();
                } else {
                    mAddress = CommonUtils.shortAddress(regeocodeAddress.getFormatAddress());
                    if (!TextUtils.isEmpty(mAddress)) {
                        String township = regeocodeAddress.getTownship();
                        if (!TextUtils.isEmpty(township)) {
                            int index = mAddress.lastIndexOf(township);
                            // 防止字符串没有 Township
                            if (index >= 0) {
                                // 乡镇起到字符串结尾有多少字符
                                int len = mAddress.length() - index;
                                // For example, if the township starts at index 6 with length 3 in
                                // a 20-character address, len is 14 and 11 characters follow it.
                                // Since 11 is at least 8, only those 11 characters are kept. With
                                // fewer than 8 following characters, the text is kept from the
                                // township onward, township included.
                                if ((len - township.length()) >= 8) {
                                    // 乡镇之后不少于8个字符则只取乡镇之后的部分
                                    mAddress =
                                            mAddress.substring(index + township.length());
                                } else {
                                    mAddress = mAddress.substring(index);
                                }
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(mAddress)) {

                    // 位置图标着色
                    String iconId = getString(R.string.icon_location);
                    // The location icon is placed before the address, and only the icon is
                    // coloured blue.
                    String mLocation = iconId + " " + mAddress;
                    s = new Spannable(mLocation).setPosition(0, iconId.length())
                            .setForegroundColor(getResources().getColor(R.color.blue))
                            .build();
                }
            }
        }
        return s;
    }

    /**
     * Returns the full formatted address, or null when the result or its address is missing.
     */
    public String getAddress(RegeocodeResult result) {
        String address = null;
        if (result != null) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            if (regeocodeAddress != null) {
                address = regeocodeAddress.getFormatAddress();
            }
        }
        return address;
    }
}
