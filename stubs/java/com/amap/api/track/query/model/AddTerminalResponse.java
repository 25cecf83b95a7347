// Stands in for the AMap track SDK's answer to creating a terminal: the new terminal's id.
package com.amap.api.track.query.model;

public class AddTerminalResponse extends BaseResponse {
    private final long tid;

    public AddTerminalResponse(int errorCode, long tid) {
        super(errorCode);
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }
}
