// Stands in for the JPush (极光推送) SDK's cn.jpush.android.api.JPushInterface, which no registry serves.
// No push server is reachable here, so this class keeps the registration, alias and tags itself and reaches the
// app the way the SDK does: broadcasts with the SDK's actions and extras, sent to this package with the package name
// as category. deliverCustomMessage and deliverNotification are the stand-in's own entries for a run or test to push
// a custom message or a notification (shown in the status bar; tapping it broadcasts NOTIFICATION_OPENED).
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** Where the SDK sends alias/tag results, for a JPushMessageReceiver. */
    static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static int msgId;

    /** Registers the device once; only the first registration is broadcast, as the SDK does. */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        if (prefs.getString("rid", null) != null) {
            return;
        }
        // In the SDK, JPush's server issues the registration ID. Here it is a random hex long made
        // on the device and kept in the "jpush" preferences.
        String rid = Long.toHexString(new SecureRandom().nextLong());
        prefs.edit().putString("rid", rid).apply();
        Bundle extras = new Bundle();
        extras.putString(EXTRA_REGISTRATION_ID, rid);
        send(context, ACTION_REGISTRATION_ID, extras);
    }

    /** The tags that are valid JPush tags, in their order. */
    public static Set<String> filterValidTags(Set<String> tags) {
        if (tags == null) {
            return null;
        }
        Set<String> valid = new LinkedHashSet<>();
        for (String tag : tags) {
            if (isValid(tag)) {
                valid.add(tag);
            }
        }
        return valid;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        // 6003: the alias is not a valid string.
        result(context, "alias", sequence, isValid(alias) ? 0 : 6003);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        // 6006: one of the tags is not a valid string.
        int code = 0;
        for (String tag : tags) {
            if (!isValid(tag)) {
                code = 6006;
            }
        }
        result(context, "tags", sequence, code);
    }

    /** A custom (透传) message from the push server, as JPush hands it to the app's receiver. */
    public static void deliverCustomMessage(Context context, String title, String message, String extrasJson) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_TITLE, title);
        extras.putString(EXTRA_MESSAGE, message);
        extras.putString(EXTRA_EXTRA, extrasJson);
        extras.putString(EXTRA_MSG_ID, String.valueOf(++msgId));
        send(context, ACTION_MESSAGE_RECEIVED, extras);
    }

    /** A notification push: the SDK shows it and tells the app; a tap on it tells the app again (NOTIFICATION_OPENED). */
    public static void deliverNotification(Context context, String title, String alert, String extrasJson) {
        int id = ++msgId;
        Bundle extras = new Bundle();
        extras.putString(EXTRA_NOTIFICATION_TITLE, title);
        extras.putString(EXTRA_ALERT, alert);
        extras.putString(EXTRA_EXTRA, extrasJson);
        extras.putString(EXTRA_MSG_ID, String.valueOf(id));
        extras.putInt(EXTRA_NOTIFICATION_ID, id);
        String pkg = context.getPackageName();
        Intent open = new Intent(ACTION_NOTIFICATION_OPENED).addCategory(pkg).setPackage(pkg).putExtras(extras);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("jpush", "推送", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "jpush");
        } else {
            builder = new Notification.Builder(context);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        manager.notify(id, builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title)
                .setContentText(alert).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, open, flags)).build());
        send(context, ACTION_NOTIFICATION_RECEIVED, extras);
    }

    /** JPush's rule for alias and tag: letters, digits, _, Chinese and @!#$&*+=.| only, at most 40 bytes. */
    private static boolean isValid(String s) {
        return s != null && s.matches("[A-Za-z0-9_\\u4e00-\\u9fa5@!#$&*+=.|]+")
                && s.getBytes(Charset.forName("UTF-8")).length <= 40;
    }

    private static void result(Context context, String op, int sequence, int errorCode) {
        Bundle extras = new Bundle();
        extras.putString("op", op);
        extras.putInt("sequence", sequence);
        extras.putInt("errorCode", errorCode);
        send(context, ACTION_RECEIVE_MESSAGE, extras);
    }

    private static void send(Context context, String action, Bundle extras) {
        String pkg = context.getPackageName();
        context.sendBroadcast(new Intent(action).addCategory(pkg).setPackage(pkg).putExtras(extras));
    }
}
