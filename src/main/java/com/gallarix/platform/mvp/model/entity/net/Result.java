/*
 * Base of the response classes. code and msg come from the server, while the two flags are
 * transient, so Gson neither reads nor writes them.
 */
package com.gallarix.platform.mvp.model.entity.net;

import com.gallarix.platform.mvp.model.api.Api;

/**
 * 接口返回的公共部分：code 为 0 即成功，msg 为提示信息。
 * toast/tip 只在客户端使用，决定失败时的提示方式。
 */
public class Result {
    private int code;
    private String msg;
    private transient boolean toastEnable;
    /**
     * tipEnable starts true and toastEnable false, so by default a failure uses the tip and not
     * the toast.
     */
    private transient boolean tipEnable = true;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        // Compares code as text with Api.RequestSuccess, e.g. code 0 becomes "0"; the Sjb answers
        // override this with their own code.
        return String.valueOf(code).equals(Api.RequestSuccess);
    }

    public boolean isToastEnable() {
        return toastEnable;
    }

    public void setToastEnable(boolean toastEnable) {
        this.toastEnable = toastEnable;
    }

    public boolean isTipEnable() {
        return tipEnable;
    }

    public void setTipEnable(boolean tipEnable) {
        this.tipEnable = tipEnable;
    }
}
