package com.gallarix.platform.mvp.ui.activity.main;

import com.amap.api.track.OnTrackLifecycleListener;

/**
 * 轨迹服务生命周期回调的空实现
 */
public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {
    @Override
    public void onStartTrackCallback(int status, String msg) {
    }

    @Override
    public void onStopTrackCallback(int status, String msg) {
    }
}
