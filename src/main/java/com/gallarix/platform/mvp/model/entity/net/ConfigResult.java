package com.gallarix.platform.mvp.model.entity.net;

/**
 * 应用配置
 */
public class ConfigResult extends Result {
}
