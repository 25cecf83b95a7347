/*
 * Persists app settings and session data in two SharedPreferences files: a per-user file named
 * from the signed-in member number, and a fixed default file. The typed put/get helpers work on
 * the per-user file through getPreferenceName. The Default variants and the token, user info, JGat
 * and push key helpers use the default file. Because getPreferenceName reads the stored user info
 * from the default file, which file a per-user call reaches depends on what setUserInfo last
 * stored. The session helpers take their Context from AppManager's current activity and write
 * nothing, or return null or empty, when there is none.
 */
package com.gallarix.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.utils.StringUtils;
import com.gallarix.platform.mvp.model.entity.net.AuthInfo;
import com.gallarix.platform.mvp.model.entity.net.JGat;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;

/**
 * @describe SharedPreferences工具
 */
public class SharedPreferencesUtils {

    /**
     * Process-wide cache of the last AuthInfo passed to setAuthInfo. getAuthInfo returns it before
     * reading storage. loginOut clears both the stored copy and this field.
     */
    private static AuthInfo tempAuthInfo;

    /**
     * Resolves the per-user file name on every call by reading user_info from the default file, so
     * the target changes as soon as setUserInfo stores a different member. A member number of M1
     * gives M1_preference_name. With no readable user info or no member entity it falls back to
     * the default file, so writes made while signed out land there. The lookup uses AppManager's
     * current activity, not the Context passed to the public methods.
     */
    private static String getPreferenceName() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.getMemberEntity() != null) {
            return userInfo.getMemberEntity().getMemberNo() + "_preference_name";
        } else {
            return getDefaultPreferenceName();
        }
    }

    /**
     * 保存/更新字符串数据到应用程序内部
     *
     * @param context
     * @param key
     * @param newValue
     * @return 如果成功返回true, 否则返回false.
     */
    public static boolean putString(Context context, String key, String newValue) {
        // commit writes synchronously and returns whether the change reached storage, so the
        // caller's thread waits for the write.
        SharedPreferences mPreferences = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        mEditor.putString(key, newValue);
        return mEditor.commit();
    }

    /**
     * 保存/更新字符串数据到应用程序内部
     *
     * @param context
     * @param key
     * @param newValue
     * @return 如果成功返回true, 否则返回false.
     */
    public static boolean putStringDefault(Context context, String key, String newValue) {
        // Targets the fixed default file whoever is signed in, so values written here survive a
        // change of member but are removed by loginOut.
        SharedPreferences mPreferences = context.getSharedPreferences(getDefaultPreferenceName(),
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        mEditor.putString(key, newValue);
        return mEditor.commit();
    }

    /**
     * 从应用程序内部获取字符串数据
     *
     * @param context
     * @param key
     * @return 获取到返回获取的结果, 否则返回null.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * 从应用程序内部获取字符串数据
     *
     * @param context
     * @param key
     * @param defValue
     * @return 获取到返回获取的结果, 否则返回defValue.
     */
    public static String getString(Context context, String key, String defValue) {
        // Reads from whichever per-user file getPreferenceName resolves at this moment; a value
        // written while another member was stored is not visible here.
        SharedPreferences mPreferences = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        return mPreferences.getString(key, defValue);
    }
    /**
     * 从应用程序内部获取字符串数据
     *
     */
    public static String getStringDefault(Context context, String key, String defValue) {
        SharedPreferences mPreferences = context.getSharedPreferences(getDefaultPreferenceName(),
                Context.MODE_PRIVATE);
        return mPreferences.getString(key, defValue);
    }
    /**
     * 保存/更新整型数据到应用程序内部
     *
     * @param context
     * @param key
     * @param newValue
     * @return 如果成功返回true, 否则返回false.
     */
    public static boolean putInt(Context context, String key, int newValue) {
        SharedPreferences mPreferences = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        mEditor.putInt(key, newValue);
        return mEditor.commit();
    }

    /**
     * 从应用程序内部获取整型数据
     *
     * @param context
     * @param key
     * @return 返回获取到的结果, 如果未获取到返回-1.
     */
    public static int getInt(Context context, String key) {
        // A stored -1 cannot be told apart from a missing key here; use the three-argument
        // overload with another default when that matters.
        return getInt(context, key, -1);
    }

    /**
     * 从应用程序内部获取整型数据
     *
     * @param context
     * @param key
     * @param defValue
     * @return 返回获取到的结果, 如果未获取到返回defValue.
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences mPreferences = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        return mPreferences.getInt(key, defValue);
    }

    /**
     * 保存/更新长整型数据到应用程序内部
     *
     * @param context
     * @param key
     * @param newValue
     * @return 如果成功返回true, 否则返回false.
     */
    public static boolean putLong(Context context, String key, long newValue) {
        SharedPreferences mPreferences = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        mEditor.putLong(key, newValue);
        return mEditor.commit();
    }

    /**
     * 从应用程序内部获取长整型数据
     *
     * @param context
     * @param key
     * @return 返回获取到的结果, 如果未获取到返回-1.
     */
    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    /**
     * 从应用程序内部获取长整型数据
     *
     * @param context
     * @param key
     * @param defValue
     * @return 返回获取到的结果, 如果未获取到返回defValue.
     */
    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences mPreferences = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        return mPreferences.getLong(key, defValue);
    }

    /**
     * 保存/更新浮点型数据到应用程序内部
     *
     * @param context
     * @param key
     * @param newValue
     * @return 如果成功返回true, 否则返回false.
     */
    public static boolean putFloat(Context context, String key, float newValue) {
        SharedPreferences mPreferences = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        mEditor.putFloat(key, newValue);
        return mEditor.commit();
    }

    /**
     * 从应用程序内部获取浮点型数据
     *
     * @param context
     * @param key
     * @return 返回获取到的结果, 如果未获取到返回-1.
     */
    public static float getFloat(Context context, String key) {
        return getFloat(context, key, -1.0f);
    }

    /**
     * 从应用程序内部获取浮点型数据
     *
     * @param context
     * @param key
     * @param defValue
     * @return 返回获取到的结果, 如果未获取到返回defValue.
     */
    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences mPreferences = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        return mPreferences.getFloat(key, defValue);
    }

    /**
     * 保存/更新布尔型数据到应用程序内部
     *
     * @param context
     * @param key
     * @param newValue
     * @return 如果成功返回true, 否则返回false.
     */
    public static boolean putBoolean(Context context, String key, boolean newValue) {
        SharedPreferences mPreferences = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        mEditor.putBoolean(key, newValue);
        return mEditor.commit();
    }

    /**
     * 从应用程序内部获取布尔型数据
     *
     * @param context
     * @param key
     * @return 返回获取到的结果, 如果未获取到返回false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * 从应用程序内部获取布尔型数据
     *
     * @param context
     * @param key
     * @param defValue
     * @return 返回获取到的结果, 如果未获取到返回defValue.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences mPreferences = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        return mPreferences.getBoolean(key, defValue);
    }

    /**
     * 删除应用程序内部的所有数据
     *
     * @param context
     * @return 成功返回true, 失败返回false.
     */
    public static boolean clearPreferences(Context context) {
        // Empties only the file for the member resolved right now; other members' files and the
        // default file are untouched.
        SharedPreferences mPreferences = context.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        mEditor.clear();
        return mEditor.commit();
    }

    /**
     * 删除应用程序内部的所有数据
     *
     * @param context
     * @return 成功返回true, 失败返回false.
     */
    public static boolean clearDefalutPreferences(Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences(getDefaultPreferenceName(),
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        mEditor.clear();
        return mEditor.commit();
    }

    /**
     * 获取token
     *
     * @return
     */
    public static String getToken() {
        // The token is kept in the default file so it can be read before any member is known.
        // Without a current activity this returns null even when a token is stored.
        Activity activity = AppManager.getAppManager().getActivity();
        if (activity != null) {
            SharedPreferences mPreferences = activity.getSharedPreferences(getDefaultPreferenceName(),
                    Context.MODE_PRIVATE);
            return mPreferences.getString("token", null);
        } else {
            return null;
        }
    }

    /**
     * 保存token
     *
     * @param token
     */
    public static void setToken(String token) {
        // Without a current activity the token is not saved and nothing reports it.
        Activity activity = AppManager.getAppManager().getActivity();
        if (activity != null) {
            SharedPreferences mPreferences = activity.getSharedPreferences(getDefaultPreferenceName(),
                    Context.MODE_PRIVATE);
            Editor mEditor = mPreferences.edit();
            mEditor.putString("token", token);
            mEditor.commit();
        }
    }

    /**
     * 保存用户信息
     *
     * @param userInfo
     */
    public static void setUserInfo(UserInfo userInfo) {
        // The token is saved first so getToken can read it directly; an empty token leaves any
        // earlier token in place. The whole object is stored as its toString text, which
        // getUserInfo only turns back into a UserInfo if StringUtils.isJson accepts it. A null
        // userInfo or a missing activity writes nothing.
        Activity activity = AppManager.getAppManager().getActivity();
        if (activity != null) {
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getToken())) {
                    setToken(userInfo.getToken());
                }
                SharedPreferences mPreferences = activity.getSharedPreferences(getDefaultPreferenceName(),
                        Context.MODE_PRIVATE);
                Editor mEditor = mPreferences.edit();
                mEditor.putString("user_info", userInfo.toString());
                mEditor.commit();
            }
        }
    }

    /**
     * Parses again with Gson on each call, so callers get a new object each time, and changes to
     * it are kept only if it is passed back to setUserInfo. Every per-user read and write also
     * runs this parse through getPreferenceName. Returns null when there is no activity, no stored
     * text, or text that StringUtils.isJson rejects.
     */
    public static UserInfo getUserInfo() {
        Activity activity = AppManager.getAppManager().getActivity();
        if (activity != null) {
            SharedPreferences mPreferences = activity.getSharedPreferences(getDefaultPreferenceName(),
                    Context.MODE_PRIVATE);
            String auth_info = mPreferences.getString("user_info", null);
            if (StringUtils.isJson(auth_info)) {
                return new Gson().fromJson(auth_info, UserInfo.class);
            }
        }
        return null;
    }

    private static String getDefaultPreferenceName() {
        return "default_name";
    }

    /**
     * Writes auth_info into the per-user file, so call it after setUserInfo for the member it
     * belongs to; otherwise it lands under the previous member or in the default file. The cache
     * check compares references: passing the same instance again skips both the cache update and
     * the write. With no current activity neither the cache nor storage changes.
     */
    public static void setAuthInfo(AuthInfo authInfo) {
        Activity activity = AppManager.getAppManager().getActivity();
        if (activity != null) {
            if (authInfo != null && tempAuthInfo != authInfo) {
                tempAuthInfo = authInfo;
                putString(activity, "auth_info", authInfo.toString());
            }
        }
    }

    public static void loginOut() {
        // Clearing the cache comes first so getAuthInfo stops returning it even when no activity
        // is available.
        tempAuthInfo = null;
        Activity activity = AppManager.getAppManager().getActivity();
        if (activity != null) {
            // The per-user file must be cleared before the default file. Clearing the default file
            // removes user_info, after which getPreferenceName resolves to default_name and the
            // per-user file would be left intact.
            clearPreferences(activity);
            clearDefalutPreferences(activity);
        }
    }

    public static AuthInfo getAuthInfo() {
        // A cached value is returned even if the stored member has changed since, until loginOut
        // clears it.
        if (tempAuthInfo != null) {
            return tempAuthInfo;
        }
        Activity activity = AppManager.getAppManager().getActivity();
        if (activity != null) {
            // Reads the per-user file, the same one setAuthInfo writes to while the same member is
            // stored.
            String auth_info = getString(activity, "auth_info");
            if (StringUtils.isJson(auth_info)) {
                return new Gson().fromJson(auth_info, AuthInfo.class);
            }
        }
        return null;
    }

    public static void setJGat(JGat gat) {
        Activity activity = AppManager.getAppManager().getActivity();
        if (activity != null) {
            if (gat != null) {
                // JGat lives in the default file, so it is shared across members and is not tied
                // to the member currently stored.
                putStringDefault(activity, "jgat", gat.toString());
            }
        }
    }

    public static JGat getJGat() {
        Activity activity = AppManager.getAppManager().getActivity();
        if (activity != null) {
            // Missing JGat data reads as an empty string, which StringUtils.isJson is asked to
            // judge; text it rejects makes this method return null.
            String auth_info =getStringDefault(activity, "jgat","");
            if (StringUtils.isJson(auth_info)) {
                return new Gson().fromJson(auth_info, JGat.class);
            }
        }
        return null;
    }

    public static void setPushAppKey(String appKey) {
        Activity activity = AppManager.getAppManager().getActivity();
        if (activity != null) {
            // Under the SharedPreferences editor contract, putting a null appKey removes the
            // stored key rather than saving a value.
            putStringDefault(activity, "push_appkey", appKey);
        }
    }

    public static String getPushAppKey() {
        Activity activity = AppManager.getAppManager().getActivity();
        if (activity != null) {
            // Returns an empty string both when no key is stored and when there is no current
            // activity.
            return getStringDefault(activity, "push_appkey","");
        }
        return "";
    }
}
