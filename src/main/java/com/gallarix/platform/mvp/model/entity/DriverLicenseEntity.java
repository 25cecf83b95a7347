/*
 * Holds a driver's license entry as four strings and validates it, with getError returning the
 * first problem found or null when every check passes.
 */
package com.gallarix.platform.mvp.model.entity;

import android.text.TextUtils;

import com.gallarix.arms.utils.ValidatorUtils;

/**
 * 驾驶证录入
 */

public class DriverLicenseEntity {


    private String no;
    private String start;//开始时间
    private String end;//到期时间
    private String type;//类型

    public DriverLicenseEntity(String no, String start, String end, String type) {
        this.no = no;
        this.end = end;
        this.start = start;
        this.type = type;
    }


    public String getEnd() {
        return end;
    }

    /**
     * 获得错误
     */
    public String getError() {
        // Checks run in a fixed order: number format via ValidatorUtils.isLicenseNo, then
        // emptiness of start, end and type. For example, a valid number with empty start, end and
        // type returns only the start-date message, and null means the entry is complete.
        if (!ValidatorUtils.isLicenseNo(no))
            return "请输入正确的驾驶证";
        if (TextUtils.isEmpty(start)) return "请选择驾驶证开始日期";
        if (TextUtils.isEmpty(end)) return "请选择驾驶证到期日期";
        if (TextUtils.isEmpty(type)) return "请选择驾驶证类型";
        return null;
    }

    public String getNo() {
        return no;
    }

    public String getStart() {
        return start;
    }

    public String getType() {
        return type;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setType(String type) {
        this.type = type;
    }
}
