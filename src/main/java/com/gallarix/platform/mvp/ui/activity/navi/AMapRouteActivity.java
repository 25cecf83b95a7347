/*
 * Customises the AMap route-planning screen: after the superclass builds its views, the window's
 * view tree is searched for the library's PoiInputSearchWidget, which is emptied and replaced by
 * an inflated title bar showing start and end names read from the intent. Every resume checks GPS
 * and keeps a non-cancelable dialog up until it is on. A static reference to the most recently
 * created instance lets exitNavi close the screen from elsewhere, and both finish and back press
 * report to the AMapNaviPage callback.
 */
package com.gallarix.platform.mvp.ui.activity.navi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.view.PoiInputSearchWidget;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.Dialog;
import com.gallarix.platform.R;
import com.gallarix.platform.amap.AMapNaviListener;
import com.gallarix.platform.amap.AMapNaviPage;
import com.gallarix.platform.utils.AMapUtil;

/**
 * 选取起点终点的界面，使用自定义标题栏显示起终点
 * 其默认界面是AmapRouteActivity
 */
public class AMapRouteActivity extends AmapRouteActivity {

    /**
     * Set by onForbid once the library widget is found; stays null if no such widget exists in the
     * tree.
     */
    private PoiInputSearchWidget poiInputSearchWidget;
    /**
     * Created lazily on the first resume with GPS off, then reused on later resumes.
     */
    private Dialog gpsDialog;
    /**
     * Overwritten by each onCreate, so it always points at the latest created instance.
     */
    private static AMapRouteActivity context;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        Window window = getWindow();
        // The search runs after super.onCreate so it walks whatever view tree the superclass has
        // set up.
        if(window != null && window.getDecorView() != null) {
            onForbid(window.getDecorView());
        }
        // The status bar colour change is applied only on API 23 and above.
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
            ArmsUtils.setStatusDeepColor(this);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume means returning from the settings screen re-checks GPS,
        // dismissing the dialog if it is now on or showing it again if not.
        checkGPS();
    }

    private void checkGPS() {
        if(!AMapUtil.isOPen(this)){
            if(gpsDialog == null){
                gpsDialog = new Dialog(this);
                // Non-cancelable, so back or an outside tap cannot close it; the only way out is
                // the settings button or GPS being on at the next resume.
                gpsDialog.setCancelable(false);
                gpsDialog.setTitle(R.string.important_note);
                gpsDialog.setMessage(R.string.open_gps_message);
                gpsDialog.setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AMapUtil.openGPS(AMapRouteActivity.this);
                    }
                });
            }
            gpsDialog.show();
        }else{
            if(gpsDialog != null) {
                gpsDialog.dismiss();
            }
        }
    }

    /**
     * Depth-first walk over the view tree; the return after a match ends only the current level,
     * so ancestors' loops keep scanning their remaining children.
     */
    private void onForbid(View view) {
        if(view == null) {
            return;
        }
        if(view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            int childCount = vp.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = vp.getChildAt(i);
                if(child instanceof PoiInputSearchWidget) {
                    // addToolbar relies on the widget's parent and grandparent, so a detached
                    // widget is skipped and searched into instead.
                    if(child.getParent() != null && child.getParent() instanceof ViewGroup) {
                        poiInputSearchWidget = (PoiInputSearchWidget) child;
                        poiInputSearchWidget.removeAllViews();//将默认布局删除
                        addToolbar(poiInputSearchWidget);
                        return;
                    }
                }
                onForbid(child);
            }

        }
    }

    /**
     * Adds the title bar only when the widget's grandparent is a FrameLayout; otherwise nothing is
     * added and the emptied widget stays blank.
     */
    private void addToolbar(RelativeLayout poiInputSearchWidget) {
        if(poiInputSearchWidget == null ) {
            return;
        }
        if(null == poiInputSearchWidget.getParent()) {
            return;
        }
        ViewParent viewParent = poiInputSearchWidget.getParent().getParent();
        if(viewParent instanceof FrameLayout) {
            //查找界面加入布局
            View mToolbarLayout = LayoutInflater.from(this).inflate(R.layout.layout_amap_titlebar, null);
            mToolbarLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            TextView tvBack = (TextView) mToolbarLayout.findViewById(R.id.tv_back);
            TextView tvOrigin = (TextView) mToolbarLayout.findViewById(R.id.tv_origin);
            TextView tvDest = (TextView) mToolbarLayout.findViewById(R.id.tv_dest);
            //针对路线规划页面，不返回起终点的值，通过getintent方法来获取起终点名
            Bundle data = getIntent().getBundleExtra("data");
            if(data != null) {
                NaviPoi startPoi = data.getParcelable("start_poi");
                NaviPoi endPoi = data.getParcelable("end_poi");
                if(startPoi != null)
                    tvOrigin.setText(startPoi.getName());
                if(endPoi != null)
                    tvDest.setText(endPoi.getName());
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through the overridden finish below, so the navigation callback is
                    // notified.
                    finish();
                }
            };
            if(tvBack != null) {
                tvBack.setOnClickListener(listener);
            }
            FrameLayout frameLayout = (FrameLayout) viewParent;
            frameLayout.addView(mToolbarLayout);
        }
    }

    /**
     * No-op when no instance exists or it is already finishing, which also keeps the overridden
     * finish from reporting onFinishNavi a second time.
     */
    public static void exitNavi() {
        if(context !=null && !context.isFinishing()){
            context.finish();
        }
    }
    /**
     * 物理按键返回事件
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The callback is looked up at call time and may be null, so nothing is reported when none
        // is registered.
        AMapNaviListener callback = AMapNaviPage.getInstance().getCallback();
        if(callback != null){
            callback.onFinishNavi();
        }
    }

    /**
     * 返回按钮
     */
    @Override
    public void finish() {
        // The superclass finish runs first, then the registered callback is told navigation ended.
        super.finish();
        AMapNaviListener callback = AMapNaviPage.getInstance().getCallback();
        if(callback != null){
            callback.onFinishNavi();
        }
    }
}
