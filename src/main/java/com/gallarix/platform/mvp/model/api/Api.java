/*
 * Holds static, non-final string constants: the API domain, the response code that marks a normal
 * successful request, and the privacy policy page address.
 */
package com.gallarix.platform.mvp.model.api;

public class Api {
    public static String APP_DOMAIN = "https://api.driver-platform.example/";
    /**
     * 常规请求成功返回的code
     */
    public static String RequestSuccess = "0";
    /**
     * 隐私协议
     */
    public static String PRIVACY_POLICY = "http://h5.driver-platform.example/agreement.html";
}
