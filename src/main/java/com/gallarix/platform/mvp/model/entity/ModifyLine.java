/*
 * Plain holder for one route stop's address, contact, phone, expected arrival, status and receive
 * time, written only through setters.
 */
package com.gallarix.platform.mvp.model.entity;

/**
 * One stop of the route as WaybillModule.transToModifyLine builds it.
 */
public class ModifyLine {
    private String address;
    /**
     * Stays false unless setAllowSort(true) is called.
     */
    private boolean allowSort;
    private String contact;
    private String phone;
    private String expectArriveTime;
    private String status;
    private String receiveTime;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllowSort(boolean allowSort) {
        this.allowSort = allowSort;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setExpectArriveTime(String expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }
}
