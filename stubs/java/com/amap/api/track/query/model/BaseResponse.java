// Stands in for the AMap track SDK's answer base: the service's error code, 10000 when the call succeeded.
package com.amap.api.track.query.model;

public class BaseResponse {
    private final int errorCode;

    BaseResponse(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == 10000;
    }
}
