package com.gallarix.platform.mvp.model.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A delivery read from the photo of a waybill (OcrAnalysisUtils): order number, receiver, phones,
 * address and note.
 */
public class Delivery {
    private String orderId;
    private String name;
    /**
     * The list starts empty and is never null, so getPhoneString and isValid need no null check.
     * Duplicates are kept in the order added.
     */
    private List<String> phones = new ArrayList<>();
    private String address;
    private String note;
    private String deliveryTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addPhones(String phone) {
        phones.add(phone);
    }

    /**
     * The phones found, joined by commas; "" when none.
     */
    public String getPhoneString() {
        // For example, phones "a" and "b" give "a,b".
        return TextUtils.join(",", phones);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Usable when anything of the order was read: an order number, a name, a phone or an address.
     */
    public boolean isValid() {
        // Null and "" both count as missing. A note alone does not make the delivery usable.
        return !TextUtils.isEmpty(orderId) || !TextUtils.isEmpty(name) || !phones.isEmpty()
                || !TextUtils.isEmpty(address);
    }
}
