/*
 * Carries one self-collected order: ids, receiver contact and address, region, coordinates, depot
 * store and contact, plus its cargo lines. Most fields have setters so a form can fill them before
 * the object is sent or passed on. lat, lng, storeId, contactName and contactPhone can only be
 * written here, and selfWaybillId and receiveAddressId can only be read.
 */
package com.gallarix.platform.mvp.ui.activity.external.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 其他揽货订单 (self waybill order): the body of addOrder/insertOrder, the rows of a depot's order
 * list and the extra passed between the order screens as JSON (see toString).
 */
public class SelfWayBill {
    private String selfWaybillId;
    private String waybillId;
    private String orderNo;
    private String contacts;
    private String phone;
    private String receiveAddressId;
    private String receiveAddress;
    private String region;
    private String remark;
    /**
     * lat and lng are kept as strings, not numbers.
     */
    private String lat;
    private String lng;
    private String storeId;
    private String contactName;
    private String contactPhone;
    /**
     * cargoInfos is null until set or parsed; getCargoInfosStr handles that, but getCargoInfos
     * returns it as it is.
     */
    private List<CargoInfo> cargoInfos;

    public String getSelfWaybillId() {
        return selfWaybillId;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReceiveAddressId() {
        return receiveAddressId;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public List<CargoInfo> getCargoInfos() {
        return cargoInfos;
    }

    public void setCargoInfos(List<CargoInfo> cargoInfos) {
        this.cargoInfos = cargoInfos;
    }

    /**
     * The cargo lines as the form shows them, e.g. "香蕉 10*箱，苹果 5*1kg"; "" without lines.
     */
    public String getCargoInfosStr() {
        StringBuilder sb = new StringBuilder();
        if (cargoInfos != null) {
            for (CargoInfo cargo : cargoInfos) {
                // The separator goes in before every line but the first, so no trailing "，" is
                // left.
                if (sb.length() > 0) sb.append("，");
                // Each line is name, space, count, "*", unit; a null name or unit shows as "null",
                // because StringBuilder.append writes null that way.
                sb.append(cargo.getCargoName()).append(" ").append(cargo.getCargoNum()).append("*").append(cargo.getUnit());
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Gson leaves null fields out by default, so unset fields are missing from the text and
        // come back null when it is parsed.
        return new Gson().toJson(this);
    }
}
