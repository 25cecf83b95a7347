/*
 * Debug-logging wrapper. The one-argument form uses a fixed default tag, and both forms skip null
 * or empty messages.
 */
package com.gallarix.arms.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "Platform";

    private LogUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static void debugInfo(String msg) {
        debugInfo(DEFAULT_TAG, msg);
    }

    public static void debugInfo(String tag, String msg) {
        // Null or empty messages return here, before any Log.d call.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.d(tag, msg);
    }
}
