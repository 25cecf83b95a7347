/*
 * Carries the driver, vehicle, waybill addresses, distance and time figures, and rejected cargo
 * details of one transport step, as a plain bean. getId joins the waybill id, the current and next
 * address ids and the estimated time into one string key. toString renders the whole object as
 * JSON through Gson. Distances and times are longs, and no unit is fixed by this code.
 */
package com.gallarix.platform.mvp.model.entity;

import com.google.gson.Gson;

/*
 *  @描述：  运输出发信息
 *
 */

public class TsportInfo {
    private String driverMemberNo;
    private String driverName;
    private String driverPhone;

    //实际运输距离
    private long actualDistance;

    //实际运输时间
    private long actualTime;

    //估计时间
    private long estimateTime;

    //估计距离
    private long estimateDistance;

    private String plateNumber;

    /**
     * A free-form string. Nothing here limits which values it takes.
     */
    private String transportInfoType;


    private String wayBillAddressId;

    private String wayBillId;

    private String nextWayBillAddressId;

    /**
     * The rejected quantity, unit and type are all strings, so the quantity gets no numeric check.
     */
    private String rejectionCargoNum;

    private String rejectionCargoUnit;

    private String rejectionCargoType;

    public long getActualDistance() {
        return actualDistance;
    }

    public void setActualDistance(long actualDistance) {
        this.actualDistance = actualDistance;
    }

    public long getActualTime() {
        return actualTime;
    }

    public void setActualTime(long actualTime) {
        this.actualTime = actualTime;
    }

    public String getDriverMemberNo() {
        return driverMemberNo;
    }

    public void setDriverMemberNo(String driverMemberNo) {
        this.driverMemberNo = driverMemberNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public long getEstimateDistance() {
        return estimateDistance;
    }

    public void setEstimateDistance(long estimateDistance) {
        this.estimateDistance = estimateDistance;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public String getNextWayBillAddressId() {
        return nextWayBillAddressId;
    }

    public void setNextWayBillAddressId(String nextWayBillAddressId) {
        this.nextWayBillAddressId = nextWayBillAddressId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRejectionCargoNum() {
        return rejectionCargoNum;
    }

    public void setRejectionCargoNum(String rejectionCargoNum) {
        this.rejectionCargoNum = rejectionCargoNum;
    }

    public String getRejectionCargoType() {
        return rejectionCargoType;
    }

    public void setRejectionCargoType(String rejectionCargoType) {
        this.rejectionCargoType = rejectionCargoType;
    }

    public String getRejectionCargoUnit() {
        return rejectionCargoUnit;
    }

    public void setRejectionCargoUnit(String rejectionCargoUnit) {
        this.rejectionCargoUnit = rejectionCargoUnit;
    }

    public String getTransportInfoType() {
        return transportInfoType;
    }

    public void setTransportInfoType(String transportInfoType) {
        this.transportInfoType = transportInfoType;
    }

    public String getWayBillAddressId() {
        return wayBillAddressId;
    }

    /**
     * Example: waybill "W1", address "A2", next address "A3" and estimate 600 give "W1A2A3600".
     * Parts are joined with no separator, a null id appears as "null", and the actual distance and
     * time play no part.
     */
    public String getId() {
        return wayBillId + wayBillAddressId + nextWayBillAddressId + estimateTime;
    }

    public void setWayBillAddressId(String wayBillAddressId) {
        this.wayBillAddressId = wayBillAddressId;
    }

    public String getWayBillId() {
        return wayBillId;
    }

    public void setWayBillId(String wayBillId) {
        this.wayBillId = wayBillId;
    }

    @Override
    public String toString() {
        // Serializes every field with a new Gson instance. Null strings are left out by default,
        // while the long fields always appear, as 0 when unset.
        return new Gson().toJson(this);
    }
}
