// Stands in for the JPush SDK's cn.jpush.android.service.JPushMessageReceiver: the app's subclass, declared for
// cn.jpush.android.intent.RECEIVE_MESSAGE, gets the results of JPushInterface.setAlias/setTags.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Passes sequence and errorCode (0 if absent) to the alias or tag callback chosen by op.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        JPushMessage message = new JPushMessage(intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0));
        if ("alias".equals(intent.getStringExtra("op"))) {
            onAliasOperatorResult(context, message);
        } else if ("tags".equals(intent.getStringExtra("op"))) {
            onTagOperatorResult(context, message);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }
}
