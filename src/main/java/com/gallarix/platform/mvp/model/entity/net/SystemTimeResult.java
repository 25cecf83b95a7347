package com.gallarix.platform.mvp.model.entity.net;

/**
 * 服务器时间
 */
public class SystemTimeResult extends Result {
}
