package com.gallarix.platform.mvp.model.entity.net;

/**
 * 提交司机资料、车辆资料审核的返回
 */
public class AuthResult extends Result {
}
