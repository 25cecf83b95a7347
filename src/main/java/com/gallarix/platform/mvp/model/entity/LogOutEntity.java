package com.gallarix.platform.mvp.model.entity;

import com.gallarix.platform.mvp.model.entity.net.Result;

/**
 * @Description: 退出登入
 */
public class LogOutEntity extends Result {
}
