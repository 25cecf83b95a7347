/*
 * Pairs a waybill id with a status string. Both are stored and returned as given, and the status
 * is not checked against any set of values.
 */
package com.gallarix.platform.mvp.model.entity;

/*
 *  @描述：  运单实体类  
 * 
 */
public class OperateWayBill {
    private String wayBillId;
    private String wayBillStatus;

    public String getWayBillId() {
        return wayBillId;
    }

    public void setWayBillId(String wayBillId) {
        this.wayBillId = wayBillId;
    }

    public String getWayBillStatus() {
        return wayBillStatus;
    }

    public void setWayBillStatus(String wayBillStatus) {
        this.wayBillStatus = wayBillStatus;
    }
}
