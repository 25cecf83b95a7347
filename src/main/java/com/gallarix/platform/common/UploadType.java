/*
 * Pairs each upload type's string code with its upload interval in milliseconds.
 */
package com.gallarix.platform.common;

public enum UploadType {
    /**
     * 10 * 1000L is 10,000 ms, or ten seconds; TRACK uses twenty seconds.
     */
    TSPORTINFO(Constant.TSPORTINFO, 10 * 1000L),
    DESTINATION(Constant.DESTINATION, 10 * 1000L),
    TRACK(Constant.TRACK, 20 * 1000L),;
    private final String type;
    private final long interval;

    UploadType(String type, long interval) {
        this.type = type;
        this.interval = interval;
    }

    public String getType() {
        return type;
    }

    public long getInterval() {
        return interval;
    }
}
