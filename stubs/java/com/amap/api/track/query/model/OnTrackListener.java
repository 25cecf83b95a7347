// Stands in for the AMap track SDK's com.amap.api.track.query.model.OnTrackListener (the callbacks the app uses).
package com.amap.api.track.query.model;

public interface OnTrackListener {
    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onCreateTerminalCallback(AddTerminalResponse response);

    void onAddTrackCallback(AddTrackResponse response);

    void onDistanceCallback(DistanceResponse response);

    void onParamErrorCallback(ParamErrorResponse response);
}
