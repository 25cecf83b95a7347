/*
 * Checks a licence number's format with the same 15-or-18-character pattern as
 * StringUtils.isIdCard.
 */
package com.gallarix.arms.utils;

import android.text.TextUtils;

/**
 * 证件号码校验
 */
public class ValidatorUtils {

    /**
     * 驾驶证号: 与身份证号相同, 15 位数字或 17 位数字加数字/X
     */
    public static boolean isLicenseNo(String no) {
        return !TextUtils.isEmpty(no) && no.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }
}
