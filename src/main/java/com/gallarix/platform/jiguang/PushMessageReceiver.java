/*
 * Receives JPush results for alias and tag operations and forwards each success, with its sequence
 * number, to the PushService held in Constant.pushService.
 */
package com.gallarix.platform.jiguang;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.gallarix.platform.app.service.PushService;
import com.gallarix.platform.common.Constant;

/**
 * 极光别名、标签设置结果：成功时告知 PushService，两者都成功后它停止重试
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Read once into a local so the null check and the call see the same reference.
        PushService pushService = Constant.pushService;
        // Error code 0 is success; failures, and results that arrive while no PushService is set,
        // are dropped here.
        if (pushService != null && jPushMessage.getErrorCode() == 0) {
            pushService.onSetAliaSuccess(jPushMessage.getSequence());
        }
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushService pushService = Constant.pushService;
        if (pushService != null && jPushMessage.getErrorCode() == 0) {
            pushService.onSetTagsSuccess(jPushMessage.getSequence());
        }
    }
}
