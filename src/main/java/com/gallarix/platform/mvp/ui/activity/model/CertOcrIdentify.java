package com.gallarix.platform.mvp.ui.activity.model;

/**
 * 从证件（道路运输许可证、道路运输证、从业资格证）识别出的证号与有效期
 */
public class CertOcrIdentify {

    private String id;
    private String endDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
