// Stands in for the AMap track SDK's answer to a request whose parameters are not valid.
package com.amap.api.track.query.model;

public class ParamErrorResponse {
    private final String errorMsg;

    public ParamErrorResponse(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
