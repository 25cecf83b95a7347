/*
 * Wraps one order record in a Result-derived response and never hands out a null order.
 */
package com.gallarix.platform.mvp.ui.activity.external.model;

import com.gallarix.platform.mvp.model.entity.net.Result;

public class OrderInfo extends Result {

    /**
     * orderInfo {"car":"A000111","cpart":"A00010072","driver":"SS000250","loadTime":"2018-12-12 10:10:00","orderNo":"ORDD00009585","receiveCity":"广州市","settleType":20,"stowage":10}
     */

    private SelfWayBill orderInfo;

    public SelfWayBill getOrderInfo() {
        // A missing order is replaced by a new empty SelfWayBill kept in the field, so repeated
        // calls return that same object.
        if(orderInfo==null){
            orderInfo=new SelfWayBill();
        }
        return orderInfo;
    }

    public void setOrderInfo(SelfWayBill orderInfo) {
        this.orderInfo = orderInfo;
    }
}
