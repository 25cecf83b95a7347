/*
 * Drives the expandable vehicle-control panel inside a FrameLayout supplied by the caller. The
 * constructor binds the child views. setMainActivity must be called before loadVehicleInfo, the
 * remote commands or the circular animation, because all of them read the activity.
 * loadVehicleInfo stores the VehicleInfo that later commands measure distance against, and fills
 * the text and image views from it. onClick turns taps on the lock, unlock, horn, navigation and
 * expand/collapse controls either into distance-checked presenter requests or into controlStatus,
 * which animates layoutControl open or shut; onDestroy stops the animators and drops the cached
 * animation objects.
 */
package com.gallarix.platform.mvp.ui.activity.main;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallarix.arms.http.imageloader.glide.ImageConfigImpl;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Config;
import com.gallarix.platform.mvp.model.entity.net.VehicleInfo;
import com.gallarix.platform.mvp.presenter.MainPresenter;
import com.gallarix.platform.utils.AMapUtil;
import com.gallarix.platform.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/************************************************************
 * 类名称：VehicleControl
 * 类描述：车控面板
 ***********************************************************/
public class VehicleControl {
    /**
     * Assigned by ButterKnife.bind in init. tvReturnCar is only styled in this class, while tvNavi
     * both shows the distance and sends its clicks to onClick.
     */
    @BindView(R.id.tv_quantity) TextView tvQuantity;
    @BindView(R.id.tv_life) TextView tvLife;
    @BindView(R.id.tv_model) TextView tvModel;
    @BindView(R.id.tv_vehicle_no) TextView tvVehicleNo;
    @BindView(R.id.tv_navi) CircleBackgroundTextView tvNavi;
    @BindView(R.id.ll_top) RelativeLayout llTop;
    @BindView(R.id.tv_return_car) CircleBackgroundTextView tvReturnCar;
    @BindView(R.id.layout_control) FrameLayout layoutControl;
    @BindView(R.id.img_car) ImageView imgCar;

    /**
     * Set by loadVehicleInfo and read by vehicleControl for the vehicle's coordinates, so
     * loadVehicleInfo is expected to run before any remote command.
     */
    private VehicleInfo mVehicleInfo;

    /**
     * Provides the location fragment, the presenter, the image loader and navigation; it stays
     * null until setMainActivity is called.
     */
    private MainActivity mMainActivity;

    public void setMainActivity(MainActivity mainActivity){
        mMainActivity = mainActivity;
    }

    /**
     * Root layout handed in by the owner; all view binding and resource lookups go through it.
     */
    private FrameLayout mVehicleControl;

    /**
     * init runs at once, so the layout must already contain every required view id, or binding
     * throws.
     */
    public VehicleControl(FrameLayout vehicleControl) {
        mVehicleControl = vehicleControl;
        init();
    }

    private void init() {
        // ButterKnife uses VehicleControl_ViewBinding to assign the fields and attach the click
        // listeners. It has to run before the styling lines below, which dereference tvReturnCar
        // and tvNavi.
        ButterKnife.bind(this, mVehicleControl);
        tvReturnCar.setBackgroundColor(getResources().getColor(R.color.blue));
        // A 1dp border converted to pixels for the current density, for example 2 px at density
        // 2.0.
        tvNavi.setBoderWidth(ArmsUtils.dip2px(mVehicleControl.getContext(), 1));
        tvNavi.setBackgroundColor(getResources().getColor(R.color.background));
    }

    /**
     * 车控面板状态变化
     */
    public void controlStatus(boolean isShow) {
        // The animation starts before the visibility change. When closing, the view stays visible
        // while it animates and is set GONE by the end listener of whichever animation ran.
        startAnimation(isShow, layoutControl);
        if (isShow){
            layoutControl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载车辆的信息
     * @param vehicleInfo
     */
    public void loadVehicleInfo(VehicleInfo vehicleInfo) {
        mVehicleInfo = vehicleInfo;

        // 车辆无定位时使用当前位置
        if (!mVehicleInfo.getVehicleInfoEntity().isLocation() && mMainActivity.mainFragment != null) {
            // The vehicle entity is changed in place, so the caller's VehicleInfo now carries the
            // user's coordinates. Later vehicleControl calls measure from the user's current
            // position to this stored point.
            Location location = mMainActivity.mainFragment.getMyLocation();
            if (location != null) {
                mVehicleInfo.getVehicleInfoEntity().setLatitude(location.getLatitude());
                mVehicleInfo.getVehicleInfoEntity().setLongitude(location.getLongitude());
            }
        }
        // With a logo URL, img_car is shown while loading and again if loading fails. With a null
        // or empty URL, the bundled img_car resource is loaded directly by URI.
        String url = mVehicleInfo.getVehicleLogo();
        if (!TextUtils.isEmpty(url)) {
            ArmsUtils.obtainAppComponentFromContext(mMainActivity)
                    .imageLoader()
                    .loadImage(mMainActivity, ImageConfigImpl
                            .builder()
                            .url(url)
                            .placeholder(R.mipmap.img_car)
                            .errorPic(R.mipmap.img_car)
                            .imageView(imgCar)
                            .build());
        } else {
            ArmsUtils.obtainAppComponentFromContext(mMainActivity)
                    .imageLoader()
                    .loadImage(mMainActivity, ImageConfigImpl
                            .builder()
                            .uri(CommonUtils.getResource(mMainActivity, R.mipmap.img_car))
                            .imageView(imgCar)
                            .build());
        }
        // A percent sign is appended before formatting, so an energy value of 80 is passed to the
        // quantity_temp pattern as "80%".
        tvQuantity.setText(String.format(getString(R.string.quantity_temp), mVehicleInfo.getVehicleInfoEntity().getDumpEnergy() + "%"));
        tvLife.setText(String.format(getString(R.string.life_temp), mVehicleInfo.getVehicleInfoEntity().getDumpEndurance()));
        tvModel.setText(String.format(getString(R.string.model_temp), mVehicleInfo.getVehicleEntity().getType()));
        tvVehicleNo.setText(String.format(getString(R.string.vehicle_no_temp), mVehicleInfo.getVehicleEntity().getPlateNumber()));

        // Like the check above, the distance is shown only when mainFragment is available.
        if (mMainActivity.mainFragment != null) {
            // The text is the distance from the current location to the vehicle, followed by the
            // icon_location string.
            tvNavi.setText(mVehicleInfo.getVehicleInfoEntity().getDistance(mMainActivity.mainFragment.getMyLocation()) + getString(R.string.icon_location));
        }
    }

    public Resources getResources() {
        return mVehicleControl.getResources();
    }

    /**
     * Resolves a string resource through the panel's root view; every format pattern and toast
     * message in this class comes through here.
     */
    public String getString(int id) {
        return mVehicleControl.getResources().getString(id);
    }

    /**
     * Receives every click that VehicleControl_ViewBinding forwards; ids without a case are
     * ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_unlock:       // 远程开锁
                // Unlock sends two separate commands, OPEN then SUPPLY. Each one runs its own
                // distance check and gives its own presenter request or toast. Lock does the same
                // with CLOSE then SHUTDOWN.
                vehicleControl("OPEN");
                vehicleControl("SUPPLY");
                break;
            case R.id.car_lock:       // 远程关锁
                vehicleControl("CLOSE");
                vehicleControl("SHUTDOWN");
                break;
            case R.id.car_honk:       // 远程鸣笛
                vehicleControl("WISTLE");
                break;
            case R.id.tv_navi:      // 车辆导航
                mMainActivity.toTakeVehicle();
                break;
            case R.id.img_top:      // 关闭车控面板
                controlStatus(false);
                break;
            case R.id.img_pop:      // 展开车控面板
                controlStatus(true);
                break;
            default:
                break;
        }
    }

    /**
     * Sends one remote command only when the straight-line distance between the user and the
     * vehicle is below the configured threshold. With a threshold of 100 and a distance of 80, the
     * map {control=value} goes to MainPresenter.vehicleControl; at 150, a toast formatted with 100
     * is shown and nothing is sent. The cast needs the activity's presenter to be a MainPresenter.
     */
    private void vehicleControl(String string) {
        if (AMapUtil.calculateLineDistance(mMainActivity.mainFragment.getMyLocation(), mVehicleInfo.getVehicleInfoEntity().getLatLonPoint()) < Config.wayBillConfig.getCarLockSureDistance()) {
            Map<String, Object> params = new HashMap<>();
            params.put("control", string);
            ((MainPresenter) (mMainActivity.getPresenter())).vehicleControl(params);
        } else {
            ArmsUtils.makeText(String.format(getString(R.string.un_vehicle_control_scope),Config.wayBillConfig.getCarLockSureDistance()));
        }
    }

    /**
     * Created on first use and then reused, so their offsets keep the view height measured on that
     * first call.
     */
    private TranslateAnimation popTranslateAnimation;
    private TranslateAnimation retractTranslateAnimation;
    /**
     * Replaced on every call because it captures that call's open flag and target view.
     */
    private Animation.AnimationListener mAnimationListener;

    private Animator.AnimatorListener mAnimatorListener;
    /**
     * The last animators started; kept so onDestroy can pause them.
     */
    private Animator openAnimator;
    private Animator endAnimator;

    /**
     * 开始动画
     *
     * @param open 是否为打开操作：true为打开操作，false为关闭操作。
     * @param view 动画执行的View
     */
    public void startAnimation(boolean open, View view) {
        // The circular reveal needs API 21. Earlier devices fall back to sliding the view
        // vertically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startCircularRevealAnimation(open, view);
        } else {
            startTranslateAnimation(open, view);
        }
    }

    /**
     * 执行平移动画
     *
     * @param open 是否为打开操作：true为打开操作，false为关闭操作。
     * @param view 动画执行的View
     */
    private void startTranslateAnimation(final boolean open, final View view) {
        if (view != null) {
            // Read on every call but used only when a cached animation is built for the first
            // time.
            int viewHeight = view.getHeight();
            mAnimationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only closing hides the view; opening relies on controlStatus to make it
                    // visible.
                    if (!open) {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            };
            if (open) {
                if (popTranslateAnimation == null) {
                    // Slides the view up from one view-height below its place to its resting
                    // position over 500 ms, slowing down at the end. The retract animation below
                    // does the reverse.
                    popTranslateAnimation = new TranslateAnimation(0, 0, viewHeight, 0);
                    popTranslateAnimation.setDuration(500);
                    popTranslateAnimation.setInterpolator(new DecelerateInterpolator());
                }
                // The fresh listener is attached to the cached animation each time, so the end
                // callback sees the current open flag.
                popTranslateAnimation.setAnimationListener(mAnimationListener);
                view.startAnimation(popTranslateAnimation);
            } else {
                if (retractTranslateAnimation == null) {
                    retractTranslateAnimation = new TranslateAnimation(0, 0, 0, viewHeight);
                    retractTranslateAnimation.setDuration(500);
                    retractTranslateAnimation.setInterpolator(new DecelerateInterpolator());
                }
                retractTranslateAnimation.setAnimationListener(mAnimationListener);
                view.startAnimation(retractTranslateAnimation);
            }
        }
    }

    /**
     * 执行动画
     *
     * @param open 是否为打开操作：true为打开操作，false为关闭操作。
     * @param view 动画执行的View
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startCircularRevealAnimation(final boolean open, final View view) {
        if (view != null) {
            // The view's diagonal, a radius that covers the whole view from any point inside it; a
            // 300 x 400 px view gives 500.
            double radiuss = Math.sqrt(Math.pow(view.getWidth(), 2) + Math.pow(view.getHeight(), 2));
            // The reveal centre is horizontally centred and 25dp above the bottom edge. For a 300
            // x 400 px view at density 2.0 that is (150, 350).
            int cx = view.getWidth() / 2;
            // Despite the name, 21dp is used as the small radius, not a coordinate: the reveal
            // starts from it when opening and ends at it when closing. At density 2.0 it is 42 px.
            int cxshow = ArmsUtils.dip2px(mMainActivity.getApplicationContext(), 21);
            int cyshow = view.getHeight() - ArmsUtils.dip2px(mMainActivity.getApplicationContext(), 25);
            mAnimatorListener = new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!open) {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            };
            if (open) {
                // Opening grows the circle from the small radius to the full diagonal in 350 ms.
                openAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cyshow, cxshow, (float) radiuss);
                openAnimator.setInterpolator(new DecelerateInterpolator());
                openAnimator.setDuration(350);
                openAnimator.removeAllListeners();
                openAnimator.addListener(mAnimatorListener);

                openAnimator.start();
            } else {
                // Closing shrinks the circle from the diagonal back to the small radius in 200 ms;
                // the listener then sets the view GONE.
                endAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cyshow, (float) radiuss, cxshow);
                endAnimator.setInterpolator(new DecelerateInterpolator());
                endAnimator.setDuration(200);
                endAnimator.removeAllListeners();
                endAnimator.addListener(mAnimatorListener);
                endAnimator.start();
            }
        }
    }

    /**
     * Pauses any running animator and releases the cached animations and listeners. Animator.pause
     * does not call onAnimationEnd, so a panel caught mid-close is not set GONE by this call.
     */
    public void onDestroy() {
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.pause();
        }
        openAnimator = null;
        if (endAnimator != null && endAnimator.isRunning()) {
            endAnimator.pause();
        }
        mAnimatorListener = null;
        mAnimatorListener = null;
        endAnimator = null;
        popTranslateAnimation = null;
        retractTranslateAnimation = null;
    }
}
