/*
 * Lists the actions a driver can take on a waybill, each with a display label that getValue
 * returns. GO_DELIVERY and IN_TRANSPORT carry the same label, so a label cannot be mapped back to
 * a single constant.
 */
package com.gallarix.platform.mvp.model.entity;

public enum Action {
    GO_DELIVERY("去取货"), //去取货
    CONFIRM_LOAD("确认上货"), //确认上货
    START_TRANSPORT("开始运输"), //开始运输
    CONTINUE_TRANSPORT("继续运输"), //继续运输
    CONFIRM_RECEIVE("确认收货"), //确认收货
    TAKE_CAR("去取车"), //去取车
    CONFIRM_RESPONSE("确认响应"), //确认响应
    IN_TRANSPORT("去取货"); //去取货

    private String value;

    public String getValue() {
        return value;
    }

    Action(String value) {
        this.value = value;
    }
}
