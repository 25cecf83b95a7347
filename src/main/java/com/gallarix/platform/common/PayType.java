/*
 * Payment types, each carrying a fixed display label set at construction.
 */
package com.gallarix.platform.common;

public enum  PayType {
    WEIXIN("微信"),
    ALIPAY("支付宝");
    String label;

    PayType(String label) {
        this.label = label;
    }
}
