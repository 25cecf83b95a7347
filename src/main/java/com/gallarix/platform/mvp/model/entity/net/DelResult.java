package com.gallarix.platform.mvp.model.entity.net;

/**
 * Answer of delOrder (删除订单); callers read only code and msg.
 */
public class DelResult extends Result {
}
