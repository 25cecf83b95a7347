/*
 * Wraps the server's verdict on submitted driver data: the submitted IdentityInfo, a rejection
 * reason and a success flag, added to Result's code and msg.
 */
package com.gallarix.platform.mvp.model.entity.net;

import com.gallarix.platform.mvp.model.entity.IdentityInfo;
import com.google.gson.Gson;

/**
 * 已提交的司机资料审核信息
 */
public class AuthInfo extends Result {

    //提交的资料，与提交时的 IdentityInfo 相同
    private IdentityInfo driverExamineOrder;
    //审核不通过的原因
    private String reason;
    //审核通过
    private boolean authSuccess;

    public IdentityInfo getDriverExamineOrder() {
        return driverExamineOrder;
    }

    public String getReason() {
        return reason;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    @Override
    public String toString() {
        // Gson skips Result's transient toast and tip flags, so only the response fields appear in
        // the JSON.
        return new Gson().toJson(this);
    }
}
