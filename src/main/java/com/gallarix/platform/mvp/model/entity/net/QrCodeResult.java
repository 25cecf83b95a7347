package com.gallarix.platform.mvp.model.entity.net;

/**
 * Answer of captchaInfo; callers read only code and msg.
 */
public class QrCodeResult extends Result {
}
