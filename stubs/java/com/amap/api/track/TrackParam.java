// Stands in for the AMap track SDK's com.amap.api.track.TrackParam: the service and terminal to track, the track
// the points go to, if any, and the foreground notification the track service shows.
package com.amap.api.track;

import android.app.Notification;

public class TrackParam {
    private final long sid;
    private final long tid;
    private long trackId;
    private Notification notification;

    public TrackParam(long sid, long tid) {
        this.sid = sid;
        this.tid = tid;
    }

    public long getSid() {
        return sid;
    }

    public long getTid() {
        return tid;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }
}
