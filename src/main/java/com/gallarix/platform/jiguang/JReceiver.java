/*
 * Handles push broadcasts by action. A registration starts a new PushService stored in Constant. A
 * custom message becomes a PushModel for PushHelper.handleMessage. An opened notification launches
 * MessageActivity with the broadcast's extras. Other actions are only logged, and Logger discards
 * every message. Before dispatch, printBundle formats every extra for the first log line.
 */
package com.gallarix.platform.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gallarix.platform.app.service.PushService;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.mvp.model.entity.PushModel;
import com.gallarix.platform.mvp.ui.activity.user.MessageActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch runs inside this try, so an Exception from logging or dispatch, such as a
        // null bundle, ends onReceive without propagating.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before Logger.d is entered, even though Logger discards the text. A
            // broadcast with no extras therefore throws on the null bundle here, and the catch
            // ends handling before any action is dispatched.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
                // Each registration broadcast builds and starts a new PushService and overwrites
                // the shared Constant.pushService reference.
                initJiGuang(context);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Only custom messages reach PushHelper; the notification branch below is logged
                // but not routed by type.
                onReceiveMsg(bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                String title = bundle.getString("cn.jpush.android.MESSAGE");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知" + title);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");

                //打开自定义的Activity
                Intent i = new Intent(context, MessageActivity.class);
                // The whole broadcast bundle, EXTRA JSON included, is copied onto the
                // MessageActivity intent under the same keys.
                i.putExtras(bundle);
                // NEW_TASK is needed because the receiver's context is not an Activity; CLEAR_TOP
                // finishes any activities above an existing MessageActivity in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each extra becomes a line prefixed with a newline, so a non-empty result starts with \n
        // and an empty bundle gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA contributes no line at all.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // EXTRA is expanded into one line per top-level JSON key, each tagged with the
                    // outer key. For example, {"type":"AUDIT_PASS","data":"1"} yields
                    // "key:cn.jpush.android.EXTRA, value: [type - AUDIT_PASS]" plus a line for
                    // data.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // The JSONObject constructor throws before any line is appended, so a
                    // malformed EXTRA adds nothing while the other keys still print.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void initJiGuang(Context context) {
        if (context != null) {
            Constant.pushService = new PushService(context.getApplicationContext());
            Constant.pushService.execute();
        }
    }

    private void onReceiveMsg(Bundle bundle) {

        // Copies four extras into a fresh PushModel: the raw EXTRA string goes to setExtras, and
        // PushHelper then reads it back through getExtras() as an Extras with a type and data.
        if (bundle != null) {
            PushModel pushModel = new PushModel();
            pushModel.setExtras(bundle.getString("cn.jpush.android.EXTRA"));
            pushModel.setMessage(bundle.getString("cn.jpush.android.MESSAGE"));
            pushModel.setTitle(bundle.getString("cn.jpush.android.TITLE"));
            pushModel.setNotification_content_title(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
            PushHelper.handleMessage(pushModel);
        }
    }
}
