// Stands in for the AMap track SDK's com.amap.api.track.OnTrackLifecycleListener (the callbacks the stand-in makes).
package com.amap.api.track;

public interface OnTrackLifecycleListener {
    void onStartTrackCallback(int status, String msg);

    void onStopTrackCallback(int status, String msg);
}
