// Stands in for the AMap track SDK's answer to opening a track: the track's id.
package com.amap.api.track.query.model;

public class AddTrackResponse extends BaseResponse {
    private final long trid;

    public AddTrackResponse(long trid) {
        super(10000);
        this.trid = trid;
    }

    public long getTrid() {
        return trid;
    }
}
