package com.gallarix.platform.mvp.model.entity.net;

/**
 * Answer of receiveGoods (确认收货); callers read only code and msg.
 */
public class CBResult extends Result {
}
