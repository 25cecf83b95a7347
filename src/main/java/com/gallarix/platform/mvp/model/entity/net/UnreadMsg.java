/*
 * A single flag that reads false when the response omits it.
 */
package com.gallarix.platform.mvp.model.entity.net;

/**
 * 是否有未读消息
 */
public class UnreadMsg extends Result {
    private boolean unread;

    public boolean isUnread() {
        return unread;
    }
}
