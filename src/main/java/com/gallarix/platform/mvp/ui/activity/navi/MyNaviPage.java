/*
 * Lazily created singleton that holds one route, made of origin, waypoints and destination, plus
 * an INaviInfoCallback, for NaviActivity to read after showRouteActivity starts it for a result
 * with request code NAVI. Calling destroy clears that state and drops the instance, so the next
 * getInstance returns a fresh empty one.
 */
package com.gallarix.platform.mvp.ui.activity.navi;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.INaviInfoCallback;

import java.util.ArrayList;
import java.util.List;

public class MyNaviPage {

    /** 静态模板实现单例 */
    private static MyNaviPage instance;

    private List<Poi> wayPotions; //经由的点
    private Poi origin; //起点
    private Poi dest; //终点

    private INaviInfoCallback mINaviInfoCallback; //监听

    public final static int NAVI = 18;

    private MyNaviPage() {
    }

    /**
     * Takes the class lock only while no instance exists; the inner check stops two racing threads
     * from each creating one.
     */
    public static MyNaviPage getInstance() {
        if (instance == null) {
            synchronized (MyNaviPage.class) {
                if (instance == null) {
                    instance = new MyNaviPage();
                }
            }
        }
        return instance;
    }

    public void showRouteActivity(Activity activity, Poi origin, List<Poi> wayPotions, Poi dest, INaviInfoCallback
            naviInfoCallback){
        this.mINaviInfoCallback = naviInfoCallback;

        // A fresh list on each call, so a null waypoint argument yields an empty list, and later
        // changes to the caller's list have no effect here.
        this.wayPotions = new ArrayList<>();
        this.origin = origin;
        this.dest = dest;
        if(wayPotions != null) {
            this.wayPotions.addAll(wayPotions);
        }
        // The result comes back to the calling activity's onActivityResult with request code NAVI.
        activity.startActivityForResult(new Intent(activity, NaviActivity.class), NAVI);
    }

    public INaviInfoCallback getINaviInfoCallback() {
        return mINaviInfoCallback;
    }

    /**
     * Returns the same callback as getINaviInfoCallback.
     */
    public INaviInfoCallback getmINaviInfoCallback() {
        return mINaviInfoCallback;
    }

    public void destroyImpl(){
        this.mINaviInfoCallback = null;

        if(wayPotions != null) {
            wayPotions.clear();
            wayPotions = null;
        }
        origin = null;
        dest = null;
    }

    /**
     * Synchronized on the class, the same lock getInstance uses while creating the instance.
     */
    public synchronized static void destroy(){
        if(instance != null){
            instance.destroyImpl();
            instance = null;
        }
    }

    public Poi getOrigin() {
        return origin;
    }

    /**
     * Returns the internal list itself; it is null after destroyImpl and empty when no waypoints
     * were given.
     */
    public List<Poi> getWayPotions() {
        return wayPotions;
    }

    public Poi getDest() {
        return dest;
    }
}
