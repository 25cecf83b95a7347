/*
 * Global event constants; only CLSOE_LOADDING_OSS is built with a message, so getMessage returns
 * null for the other two.
 */
package com.gallarix.arms.event;

/**
 * 发送全局事件
 */

public enum GlobalEvent {
    CLSOE_LOADDING,
    CLSOE_LOADDING_OSS("阿里云OSS鉴权失败"),
    SHOW_LOADDING;
    private Object message;

    GlobalEvent(Object message) {
        this.message = message;
    }

    GlobalEvent() {
    }

    public Object getMessage() {
        return message;
    }
}
