/*
 * Shows status messages in a Snackbar on the activity AppManager reports as current, with an
 * icon-font glyph placed before the text. It also holds small helpers: resource URIs, reflective
 * field writes, address shortening, null-safe emptiness checks, a manifest metadata lookup and
 * random numbers. The static SNACKBAR_ISLODDING flag is shared by every snackbar call. It is set
 * once a snackbar shows and cleared when it is dismissed, and while it is set, new messages are
 * dropped rather than queued.
 */
package com.gallarix.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.gallarix.arms.base.Platform;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.LogUtils;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.Set;

import timber.log.Timber;

/**
 * 展示工具类
 */
public class CommonUtils {

    protected static final String TAG = CommonUtils.class.getSimpleName();
    /**
     * While true, showIconSnackbar returns at once, so a message sent during another snackbar's
     * display is lost.
     */
    public static boolean SNACKBAR_ISLODDING = false;//snackbar正在调用

    /**
     * 展示错误信息
     */
    public static void showErrorSnackbar(String msg) {
        showErrorSnackbar(msg, false);
    }

    /**
     * Error icon, short duration, no action button.
     */
    public static void showErrorSnackbar(String msg, boolean foreground) {
        showIconSnackbar(R.string.icon_error, msg, null, null, false);
    }

    /**
     * 展示成功信息
     */
    public static void showSuccessSnackbar(String msg) {
        showSuccessSnackbar(msg, false);
    }

    public static void showSuccessSnackbar(String msg, boolean foreground) {
        showIconSnackbar(R.string.icon_success, msg, null, null, false);
    }

    public static void showIconSnackbar(@StringRes final int icon, final String msg) {
        showIconSnackbar(icon, msg, null, null, false);
    }

    /**
     * 展示提示信息
     *
     * @param msg         提示文字
     * @param txtAction   提示按钮文字
     * @param clickAction 点击事件
     */
    public static void showIconSnackbar(@StringRes final int icon, final String msg, final String txtAction, final View.OnClickListener clickAction, final boolean isLong) {
        if (SNACKBAR_ISLODDING) {
            return;
        }
        // The snackbar attaches to whichever activity AppManager currently tracks; with none, the
        // message is only logged as a warning.
        final Activity activity = AppManager.getAppManager().getActivity();
        if (activity == null) {
            Timber.tag(TAG).w("mCurrentActivity == null when showIconSnackbar(String,boolean)");
            return;
        }
        // The snackbar is built and shown through subscribeOn(mainThread), so callers may be on
        // any thread.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // Without the design support library, it falls back to ArmsUtils.makeText with the
                // plain message; icon, action and duration are then ignored.
                if (Platform.DEPENDENCY_SUPPORT_DESIGN) {
                    // The snackbar's own text stays empty; the visible text is the view that
                    // snackbarAddView inserts.
                    Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView(), "", isLong ? BaseTransientBottomBar.LENGTH_LONG : BaseTransientBottomBar.LENGTH_SHORT);
                    if (!TextUtils.isEmpty(txtAction)) {
                        snackbar.setAction(txtAction, clickAction);
                        snackbar.setActionTextColor(activity.getResources().getColor(R.color.colorAccent));
                    }
                    snackbar.getView().setBackgroundColor(activity.getResources().getColor(R.color.snackbar_bg));
                    snackbarAddView(snackbar, icon, msg, 0);
                    snackbar.addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);
                            SNACKBAR_ISLODDING = false;
                        }
                    });
                    snackbar.show();
                    // The flag is set after show(), and onDismissed clears it for any dismissal
                    // event.
                    SNACKBAR_ISLODDING = true;
                } else {
                    ArmsUtils.makeText(msg);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Inserts an IconFontTextView at position index with the icon glyph, a space and msg, at the
     * normal text size, with 10dp top and bottom margins and vertical centring. The call above
     * passes 0, placing it before the snackbar's existing children.
     */
    private static void snackbarAddView(Snackbar snackbar, @StringRes int sourceId, String msg, int index) {
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        IconFontTextView appIcon = new IconFontTextView(snackbar.getContext());
        appIcon.setText(AppManager.getAppManager().getString(sourceId) + " " + msg);
        appIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, ArmsUtils.getDimens(snackbar.getContext(),R.dimen.normal_txt_size));
        appIcon.setTextColor(snackbar.getContext().getResources().getColor(R.color.snackbar_txt_color));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = ArmsUtils.dip2px(snackbar.getContext(),10);
        params.bottomMargin = ArmsUtils.dip2px(snackbar.getContext(),10);
        params.gravity = Gravity.CENTER_VERTICAL;
        snackbarLayout.addView(appIcon, index, params);
    }

    public static Uri getResource(Context context, int RStringSource) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + RStringSource);
    }

    /**
     * Writes the named field on classKey through reflection, with access checks disabled. Only
     * fields declared on the object's own runtime class are found, not inherited ones. Lookup and
     * access failures are printed and ignored, while a value of the wrong type still throws
     * IllegalArgumentException.
     */
    public static void reflect(Object classKey, String valueKey, Object value) {
        try {
            Class<?> clazz = Class.forName(classKey.getClass().getName());
            Field field = clazz.getDeclaredField(valueKey);
            field.setAccessible(true);
            field.set(classKey, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * For 市, 区, 县 and 镇 in turn, if at least five characters follow the last occurrence,
     * everything up to and including it is dropped. For example, "X市ABCDE" becomes "ABCDE", while
     * "X市ABCD" is left unchanged.
     */
    public static String shortAddress(String address) {
        if (address != null) {
            int index = address.lastIndexOf("市");
            if (index >= 0) {
                if (address.length() - index > 5) {
                    address = address.substring(index + 1, address.length());
                }
            }
            index = address.lastIndexOf("区");
            if (index >= 0) {
                if (address.length() - index > 5) {
                    address = address.substring(index + 1, address.length());
                }
            }
            index = address.lastIndexOf("县");
            if (index >= 0) {
                if (address.length() - index > 5) {
                    address = address.substring(index + 1, address.length());
                }
            }
            index = address.lastIndexOf("镇");
            if (index >= 0) {
                if (address.length() - index > 5) {
                    address = address.substring(index + 1, address.length());
                }
            }
        }
        return address;
    }

    public static boolean isEmpty(List<?> datas) {
        return (datas == null || datas.size() == 0);
    }

    public static boolean isEmpty(Set<?> datas) {
        return (datas == null || datas.size() == 0);
    }

    /**
     * Reads the push app-key metadata string from the current activity's application info. It
     * returns an empty string when no activity is tracked or the package lookup fails, and null
     * when the key is absent from the metadata.
     */
    public static String getPushAppKey() {
        String value = "";
        try {
            Activity activity = AppManager.getAppManager().getActivity();
            if (activity != null) {
                ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                value = appInfo.metaData.getString("JPUSH_APPKEY");
                LogUtils.debugInfo(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Created on the first getRandom call and shared by all later calls.
     */
    private static Random mRandom;

    /**
     * Returns a number from 0 to maxValue - 1 as a string; maxValue must be positive, or
     * Random.nextInt throws IllegalArgumentException.
     */
    public static String getRandom(int maxValue) {
        if (mRandom == null) {
            mRandom = new Random();
        }
        return String.valueOf(mRandom.nextInt(maxValue));
    }
}
