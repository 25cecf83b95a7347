/*
 * Runs a full-screen driving navigation screen. Once the shared AMapNavi engine reports it is
 * ready, it takes origin, destination and waypoints from the MyNaviPage singleton and requests a
 * drive route. When the route succeeds it starts emulated navigation in debug builds and GPS
 * navigation otherwise. Engine updates redraw the distance, road-name and direction views,
 * guidance is spoken through SpeechUtils, and most events are forwarded to the INaviInfoCallback
 * held by MyNaviPage. The latest NaviInfo, the arrival flag and contentType are shared state read
 * by updateContent, which a five-second Handler loop and taps switch between two summary forms.
 */
package com.gallarix.platform.mvp.ui.activity.navi;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPoi;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.op.Spannable;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.Dialog;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.presenter.VoidPresenter;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.SpeechUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * View fields without modifiers are package-visible so that NaviActivity_ViewBinding can assign
 * them.
 */
public class NaviActivity extends BaseActivity<VoidPresenter> implements AMapNaviListener, AMap.OnMapLoadedListener {
    private Dialog gpsDialog;
    CardView vAnim;
    IconFontTextView iconDirection;
    IconFontTextView tvDistance;
    IconFontTextView tvAction;
    IconFontTextView tvRoadName;
    IconFontTextView tvContent;

    CardView cNaviTip;
    AMapNaviView naviView;
    CardView vExit;

    /**
     * Set only when emulated navigation ends; from then on updateContent shows the arrival text
     * instead of the remaining distance or time.
     */
    private boolean isArriveDestination = false;
    /**
     * Created on the first navigation update by autoSwipe; once it is non-null, the toggle loop is
     * not started a second time.
     */
    private Handler mHandler;
    private AMapNavi mAMapNavi;
    private AMapNaviView mAMapNaviView;
    /**
     * Taken from MyNaviPage and may be null, so every forward below checks it first.
     */
    private INaviInfoCallback mINaviInfoCallback;
    private AMap mAmap;
    /**
     * Latest update from onNaviInfoUpdate; updateContent draws nothing while this is still null.
     */
    private NaviInfo mNaviInfo;
    /**
     * 0 shows remaining distance and time, 1 shows the expected arrival time; flipped by the timer
     * in autoSwipe and by tapping tv_content.
     */
    private int contentType = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_navi;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAMapNaviView = findViewById(R.id.navi_view);
        // The map view must receive onCreate with the saved state before its map is read or
        // options are applied.
        mAMapNaviView.onCreate(savedInstanceState);
        try {
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        } catch (AMapException e) {
            // Nothing on this screen works without the engine, so the checked exception is
            // rethrown unchecked and creation fails.
            throw new IllegalStateException(e);
        }
        // The engine's own voice is off; guidance text is spoken instead in onGetNavigationText
        // through SpeechUtils.
        mAMapNavi.setUseInnerVoice(false);
        mAmap = mAMapNaviView.getMap();
        setAmapNaviViewOptions();
        // Registering here routes engine readiness, route results and navigation updates to this
        // activity; onDestroy removes it again.
        mAMapNavi.addAMapNaviListener(this);
        mAmap.setOnMapLoadedListener(this);
        mINaviInfoCallback = MyNaviPage.getInstance().getINaviInfoCallback();
        if (Config.isDebug) {
            // Debug builds navigate by emulator (see onCalculateRouteSuccess), so the simulated
            // speed is set to 120 only for them.
            mAMapNavi.setEmulatorNaviSpeed(120);
        }
        checkGPS();
        // The bottom margin of both exit panels is the height ArmsUtils reports, or 40dp when it
        // reports 0. vAnim and vExit must already be bound when this runs.
        int bottomKeyboardHeight = ArmsUtils.getBottomKeyboardHeight(this);
        if (bottomKeyboardHeight == 0) {
            bottomKeyboardHeight = ArmsUtils.dip2px(this, 40);
        }

        ((FrameLayout.LayoutParams) vAnim.getLayoutParams()).bottomMargin = bottomKeyboardHeight;
        ((FrameLayout.LayoutParams) vExit.getLayoutParams()).bottomMargin = bottomKeyboardHeight;
    }

    /**
     * Builds the view options once: walked route greyed, built-in top layout and settings menu
     * hidden, screen kept bright, fixed zoom 16 with tilt 0 for a flat view, and the app's own
     * origin, destination and car icons.
     */
    private void setAmapNaviViewOptions() {
        if (mAMapNaviView == null) {
            return;
        }
        AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
        //走过的路线是否自动置灰
        viewOptions.setAfterRouteAutoGray(true);
        //是否显示顶上的导航设置栏
        viewOptions.setSettingMenuEnabled(false);
        //是否为黑夜模式
        viewOptions.setNaviNight(false);
        //设置是否发送实时路况信息,默认开启
        viewOptions.setTrafficInfoUpdateEnabled(true);
        viewOptions.setCameraInfoUpdateEnabled(true);
        //设置屏幕是否高亮
        viewOptions.setScreenAlwaysBright(true);
        //这条可以去去掉导航中的路况条
        viewOptions.setTrafficBarEnabled(false);
        //设置路口放大是否显示方大模式
        viewOptions.setModeCrossDisplayShow(true);
        //设置导航界面是否显示顶部导航布局
        viewOptions.setLayoutVisible(false);
        viewOptions.setZoom(16);
        viewOptions.setTilt(0);
        viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_dest));
        viewOptions.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_origin));
        viewOptions.setCarBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_car));
        mAMapNaviView.setViewOptions(viewOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Map view and engine follow the activity lifecycle, so navigation is paused while the
        // screen is hidden and resumed on return.
        mAMapNaviView.onResume();
        mAMapNavi.resumeNavi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
        mAMapNavi.pauseNavi();
        // Stops guidance speech that would otherwise keep playing after the screen is left.
        SpeechUtils.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // Stops the session and unregisters, so the shared engine instance no longer calls back
        // into this finished activity.
        mAMapNavi.stopNavi();
        mAMapNavi.removeAMapNaviListener(this);
    }


    @Override
    public void onInitNaviFailure() {
        if (mINaviInfoCallback != null) {
            mINaviInfoCallback.onInitNaviFailure();
        }
    }

    @Override
    public void onInitNaviSuccess() {
        // Engine ready: the MyNaviPage origin, destination and each waypoint are converted to
        // NaviPoi in order. A drive route is then requested, and the result arrives in
        // onCalculateRouteSuccess(int[]) or onCalculateRouteFailure(int).
        MyNaviPage page = MyNaviPage.getInstance();
        List<NaviPoi> ways = new ArrayList<>();
        for (Poi poi : page.getWayPotions()) {
            ways.add(new NaviPoi(poi));
        }
        mAMapNavi.calculateDriveRoute(new NaviPoi(page.getOrigin()), new NaviPoi(page.getDest()), ways,
                mAMapNavi.strategyConvert(true, false, false, false, false));
    }

    @Override
    public void onStartNavi(int i) {
        if (mINaviInfoCallback != null) {
            mINaviInfoCallback.onStartNavi(i);
        }
    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        if (mINaviInfoCallback != null) {
            mINaviInfoCallback.onLocationChange(aMapNaviLocation);
        }
    }

    @Override
    public void onGetNavigationText(int i, String s) {
        // This type-tagged variant is only logged; speech comes from the single-argument variant
        // below.
        log("onGetNavigationText" + i + "," + s);
    }

    @Override
    public void onGetNavigationText(String s) {

        // Forwarded first, then spoken, because the engine's inner voice is disabled in initView.
        if (mINaviInfoCallback != null) {
            mINaviInfoCallback.onGetNavigationText(s);
        }
        SpeechUtils.getInstance().speakText(s);
        log("onGetNavigationText" + s);
    }

    @Override
    public void onEndEmulatorNavi() {
        // An emulated run has finished. Arrival is reported, the flag switches the summary to the
        // arrival text, and the screen leaves through onBackPressed.
        if (mINaviInfoCallback != null) {
            mINaviInfoCallback.onArriveDestination(true);
        }
        isArriveDestination = true;
        onBackPressed();
    }

    @Override
    public void onArriveDestination() {
        // In GPS navigation, arrival is only forwarded and the screen stays open.
        if (mINaviInfoCallback != null) {
            mINaviInfoCallback.onArriveDestination(true);
        }
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(int code) {
        if (mINaviInfoCallback != null) {
            mINaviInfoCallback.onCalculateRouteFailure(code);
        }
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {
        if (mINaviInfoCallback != null) {
            mINaviInfoCallback.onArrivedWayPoint(i);
        }
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

        // Updates can still arrive after finish() has been called; the views are then left alone.
        if (isFinishing()) {
            return;
        }

        if (tvDistance == null || tvRoadName == null) {
            return;
        }

        // Splits the step distance into number and unit, taking the last character as the unit, or
        // the last two when the text contains 公里. For a text such as 350米, 350 is bold and 米 is
        // sized to 20dp; for 1.2公里, 1.2 is bold and 公里 is sized.
        String distance = AMapUtil.getFriendlyLength(naviInfo.getCurStepRetainDistance());
        int postion = 1;
        if (distance.contains("公里")) {
            postion = 2;
        }

        Spannable sbDis = new Spannable(distance)
                .setPosition(0, distance.length() - postion).setBold()
                .setPosition(distance.length() - postion, distance.length())
                .setSize(ArmsUtils.dip2px(this, 20));
        tvDistance.setText(sbDis.build());
        tvRoadName.setText(naviInfo.getNextRoadName());
        // Kept for updateContent, which also runs from the timer and from taps between updates.
        mNaviInfo = naviInfo;
        // Maps the engine's icon type to an icon-font string resource. The value 0 means there is
        // no mapping, so the icon is cleared rather than left over from the previous step.
        int id = AMapUtil.getDriveActionID(naviInfo.getIconType());
        if (id != 0)
            iconDirection.setText(id);
        else
            iconDirection.setText("");
        log("onNaviInfoUpdate" + naviInfo.toString());
        updateContent();
        autoSwipe();
    }

    /**
     * On the first call this shows the tip card just below the status bar and posts a runnable.
     * Every 5000 ms the runnable flips contentType, redraws the summary and reposts itself, until
     * the activity is finishing.
     */
    private void autoSwipe() {
        if (mHandler == null) {
            cNaviTip.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams) cNaviTip.getLayoutParams()).topMargin = ArmsUtils.getStatusBarHeight(this);
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentType = (contentType == 0) ? 1 : 0;
                    updateContent();
                    if (!isFinishing()) {
                        mHandler.postDelayed(this, 5000);
                    }
                }
            }, 5000);
        }
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        if (aMapLaneInfo != null) {
            log("showLaneInfo" + aMapLaneInfo.toString());

        }
    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        log("开始模拟导航");
        if (Config.isDebug) {
            mAMapNavi.startNavi(NaviType.EMULATOR);
        } else {
            mAMapNavi.startNavi(NaviType.GPS);
        }
        if (mINaviInfoCallback != null) {
            mINaviInfoCallback.onCalculateRouteSuccess(ints);
        }
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        if (aMapNaviTrafficFacilityInfo != null) {
            log("OnUpdateTrafficFacility" + aMapNaviTrafficFacilityInfo.getDistance());
        }
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

        if (aMapNaviCameraInfo != null)
            log("updateIntervalCameraInfo" + aMapNaviCameraInfo.getAverageSpeed());
    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        if (aMapNaviRouteNotifyData != null) {
            log("onNaviRouteNotify" + aMapNaviRouteNotifyData.toString());
        }
    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * Click target for the five ids wired in NaviActivity_ViewBinding: overview zoom, summary
     * toggle, show and hide of the exit panel, and exit.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_view:
                onAllView();
                break;
            case R.id.tv_content:
                // A tap flips the summary at once; the five-second timer keeps its own schedule
                // and flips it again when it fires.
                this.contentType = (contentType == 0) ? 1 : 0;
                updateContent();
                break;
            case R.id.tv_exit_tip:
                exitConfim();
                break;
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_exit:
                onExit();
                break;
        }
    }

    /**
     * Draws tvContent: the arrival text once isArriveDestination is set, nothing before the first
     * NaviInfo, and otherwise the form chosen by contentType.
     */
    private void updateContent() {
        if (tvContent != null)
            if (isArriveDestination) {
                tvContent.setText(R.string.arrive_destination);
            } else {
                if (mNaviInfo == null) {
                    return;
                } else {
                    int fontSize = ArmsUtils.sp2px(this, 14);
                    Spannable spannable = null;
                    if (contentType == 0) {
                        // Form 0 is 剩余 followed by distance and time. The prefix and each unit
                        // word that occurs (米, 公里, 小时, 分钟, 秒) are set to 14sp, while the numbers
                        // keep the view's size.
                        String temp = "剩余" + AMapUtil.getFriendlyLength(mNaviInfo.getPathRetainDistance()) + "  " + AMapUtil.getFriendlyTime(mNaviInfo.getPathRetainTime());
                        spannable = new Spannable(temp).setPosition(0, 2).setSize(fontSize);
                        int mStart = temp.indexOf("米");
                        spannable = spannable.setPosition(mStart, mStart + 1).setSize(fontSize);
                        mStart = temp.indexOf("公里");
                        spannable = spannable.setPosition(mStart, mStart + 2).setSize(fontSize);
                        mStart = temp.indexOf("小时");
                        spannable = spannable.setPosition(mStart, mStart + 2).setSize(fontSize);
                        mStart = temp.indexOf("分钟");
                        spannable = spannable.setPosition(mStart, mStart + 2).setSize(fontSize);
                        mStart = temp.indexOf("秒");
                        spannable = spannable.setPosition(mStart, mStart + 1).setSize(fontSize);
                    } else {
                        // Form 1 is 预计, then the arrival clock time, then 到达; the two leading and
                        // two trailing characters are set to 14sp.
                        String temp = "预计" + AMapUtil.getArriveTime(mNaviInfo.getPathRetainTime()) + "到达";
                        spannable = new Spannable(temp).setPosition(0, 2).setSize(fontSize)
                                .setPosition(temp.length() - 2, temp.length()).setSize(fontSize);
                    }
                    if (tvContent != null && spannable != null)
                        tvContent.setText(spannable.build());
                }
            }
    }

    /**
     * Reveals the exit panel by scaling its width from 0 to full over 200 ms. The pivot is at its
     * left and bottom edge, so the panel grows rightwards.
     */
    private void exitConfim() {
        vAnim.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        sa.setDuration(200);
        animationSet.addAnimation(sa);
        vAnim.startAnimation(animationSet);
    }

    /**
     * Reverse of exitConfim: the width shrinks to 0 toward the left edge. The panel is marked
     * INVISIBLE only when the animation ends, so it stays drawn while shrinking.
     */
    private void cancel() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        sa.setDuration(200);
        animationSet.addAnimation(sa);
        vAnim.startAnimation(animationSet);
        sa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vAnim.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void onAllView() {
        // Zooms out to level 14, from the navigation zoom of 16, to show more of the route.
        mAmap.animateCamera(CameraUpdateFactory.zoomTo(14));
    }

    private void onExit() {

        onBackPressed();
    }

    @Override
    protected boolean fullScreen() {
        //全屏
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void onMapLoaded() {
        try {
            mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            // Any exception from strategyConvert is printed, and the load is still logged.
            e.printStackTrace();
        }
        log("导航创建成功");
    }

    /**
     * Runs only when AMapUtil reports location off. The dialog is built once and reused; its
     * negative button opens the GPS settings, and the positive button carries no listener.
     */
    private void checkGPS() {
        if (!AMapUtil.isOPen(this)) {
            if (gpsDialog == null) {
                gpsDialog = new Dialog(this);
                gpsDialog.setTitle(R.string.important_note);
                gpsDialog.setMessage(R.string.open_gps_message);
                gpsDialog.setNegativeButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AMapUtil.openGPS(NaviActivity.this);
                    }
                });
                gpsDialog.setPositiveButton(R.string.cancel, null);
            }
            gpsDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        // Both exit paths end here, the exit button and the end of emulated navigation. Result
        // code 18 is set for the caller, and finish leads to onDestroy stopping the engine.
        setResult(18);
        finish();
    }
}
