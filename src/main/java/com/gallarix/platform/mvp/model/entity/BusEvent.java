/*
 * Event constants for polling updates; both constants use the no-argument constructor, so getValue
 * returns null for each.
 */
package com.gallarix.platform.mvp.model.entity;

/**
 * @Description: 轮询状态更新
 */
public enum  BusEvent {
    REFRESH_TASK,
    UN_FIND_NEW_VERSION;
    private Object value;
    BusEvent(Object value){
        this.value=value;
    }
    BusEvent(){}

    public Object getValue() {
        return value;
    }

}
