/*
 * Static helpers for app and device facts: package name, version name, an identifier derived from
 * ANDROID_ID, opening the dialer, the API-level check and screen width. checkTextToSpeech puts a
 * system TextToSpeech in the shared static field. From its init callback it shuts the engine down
 * and runs the fallback when Chinese is unavailable.
 */
package com.gallarix.arms.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.gallarix.arms.integration.AppManager;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备与应用信息
 */
public class DeviceUtils {
    /**
     * 系统语音合成; 系统不支持中文时为 null
     */
    public static TextToSpeech textToSpeech;

    /**
     * The throwing private constructor keeps the class static-only, even when reached by
     * reflection.
     */
    private DeviceUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * 应用的包名
     */
    public static String getApplicationId() {
        // The package name comes from the application held by AppManager, not from a passed
        // Context.
        return AppManager.getAppManager().getApplication().getPackageName();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 应用的版本名, 取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // The manifest may leave versionName null. That case and a failed lookup both return
            // an empty string.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备的唯一标识: 由 ANDROID_ID 得出, 同一设备上不变
     */
    public static String getUniqueId(Context context) {
        String androidId = getAndroidId(context);
        // The build fingerprint is used as the seed when ANDROID_ID is null or empty.
        String seed = TextUtils.isEmpty(androidId) ? Build.FINGERPRINT : androidId;
        // Builds a name-based UUID from the seed's bytes, encoded with the platform default
        // charset. Removing the dashes always leaves 32 hex characters.
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
    }

    /**
     * 打开拨号界面
     */
    public static void openTel(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isMoreThanL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 检查系统语音合成: 支持中文时保留在 {@link #textToSpeech}, 否则执行 unsupported (改用其它引擎)
     */
    public static void checkTextToSpeech(Application application, Runnable unsupported) {
        // The field is assigned when the constructor returns. The init callback, which runs later,
        // reads it to set the language.
        textToSpeech = new TextToSpeech(application, status -> {
            // Supported means init succeeded and setLanguage returned LANG_AVAILABLE or a higher
            // code. The higher codes are country or variant matches.
            boolean supported = status == TextToSpeech.SUCCESS && textToSpeech != null
                    && textToSpeech.setLanguage(Locale.CHINA) >= TextToSpeech.LANG_AVAILABLE;
            if (!supported) {
                if (textToSpeech != null) {
                    textToSpeech.shutdown();
                }
                // The fallback runs both when init failed and when Chinese is missing.
                unsupported.run();
            }
        });
    }
}
