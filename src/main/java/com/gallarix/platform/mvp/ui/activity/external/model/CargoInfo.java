/*
 * Holds the basic details of one cargo entry, with every value kept as a string, plus a boolean
 * flag that only setClick changes. It is a plain bean of getters and setters. The weight and
 * volume getters replace an empty value with "0". CargoListAdapter reads the type, name, number
 * and unit to fill its rows.
 */
package com.gallarix.platform.mvp.ui.activity.external.model;

import android.text.TextUtils;

public class CargoInfo {

    /**
     * cargoId : 369b6e42022043faaf61c79ba814222b
     * receiveAddressId : fe2d5cb119504f1285cd86c7597e5d6f
     * cargoName : 香蕉
     * cargoType : 水果1
     * expand :
     * unit : 1kg
     * cargoNum : 10
     * totalWeight : 10
     * totalVolume : 100
     * remark : 快递件
     * rowCreateTime : 1537411315544
     * rowUpdateTime : 1537411315544
     *
     * 发货平台货物的基础信息
     */
    private String cargoId;
    private String receiveAddressId;
    private String cargoName;
    private String cargoType;
    private String expand;
    private String unit;
    /**
     * The count, like weight and volume, is a string, so any arithmetic needs it parsed first.
     */
    private String cargoNum;
    private String totalWeight;
    private String totalVolume;
    private String remark;
    private String rowCreateTime;
    private String rowUpdateTime;

    /**
     * Independent of the other fields, and only setClick changes it.
     */
    private boolean isClick;


    public boolean isClick()
    {
        return isClick;
    }

    public void setClick(boolean click)
    {
        isClick = click;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public String getRowCreateTime() {
        return rowCreateTime;
    }

    public void setRowCreateTime(String rowCreateTime) {
        this.rowCreateTime = rowCreateTime;
    }

    public String getRowUpdateTime() {
        return rowUpdateTime;
    }

    public void setRowUpdateTime(String rowUpdateTime) {
        this.rowUpdateTime = rowUpdateTime;
    }

    public String getCargoId() {
        return cargoId;
    }

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId;
    }

    public String getReceiveAddressId() {
        return receiveAddressId;
    }

    public void setReceiveAddressId(String receiveAddressId) {
        this.receiveAddressId = receiveAddressId;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }




    /**
     * The cargo list shows this on its specification line.
     */
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCargoNum() {
        return cargoNum;
    }

    public void setCargoNum(String cargoNum) {
        this.cargoNum = cargoNum;
    }

    public String getTotalWeight() {
        // A null or empty weight is overwritten with "0" and stored, so this getter changes the
        // object. After setTotalWeight("") the next read returns "0", and so does every read after
        // that until it is set again.
        if(TextUtils.isEmpty(totalWeight))totalWeight="0";
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getTotalVolume() {
        // Same rule as for weight: a null or empty volume becomes "0" and stays in the field.
        if(TextUtils.isEmpty(totalVolume))totalVolume="0";
        return totalVolume;
    }

    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
