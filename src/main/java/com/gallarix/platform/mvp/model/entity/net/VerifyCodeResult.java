/*
 * Holds the two short codes a verification response returns, as plain strings that are stored and
 * read without checks; each stays null until set.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class VerifyCodeResult extends Result {
    //验证随机码
    private String shortMsgCode;
    //验证通过后生成随机码
    private String shortCode;

    public String getShortMsgCode() {
        return shortMsgCode;
    }

    public void setShortMsgCode(String shortMsgCode) {
        this.shortMsgCode = shortMsgCode;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }
}
