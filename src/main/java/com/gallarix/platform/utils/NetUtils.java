package com.gallarix.platform.utils;

import com.gallarix.platform.mvp.model.entity.net.Result;

/**
 * 请求公共返回处理
 */

public class NetUtils {

    /**
     * 判断是否需要登录
     * @param result 接口返回
     * @return true-->需要登录
     */
    public static boolean shouldLogin(Result result) {
        // Codes 505, 506 and 507 mean the session must log in again.
        return result.getCode() == 505
                || result.getCode() == 506
                || result.getCode() == 507;
    }

    /**
     * 是否显示异常提示
     * @param result 接口返回结果
     * @return true-->弹异常提示
     */
    public static boolean showErrorEnable(Result result) {
        // This always returns true, whatever the result.
        return true;
    }
}
