/*
 * Static helpers used across the app: unit conversions, resource lookups by id or by name, window
 * and status-bar flags, toasts and snackbars, temporary-file cleanup, media-store updates and
 * small string routines. Many helpers take no Context and reach the foreground Activity, strings,
 * colors and navigation through the AppManager singleton. Several of them return 0 or an empty
 * string when no Activity is tracked. Two pieces of static state are shared by every caller: one
 * cached Toast, and a list of temporary files that addTempFile fills and deleteTempFile walks.
 */
package com.gallarix.arms.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallarix.arms.R;
import com.gallarix.arms.base.App;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.integration.AppManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过一些辅助类跟Android系统进行通信,本类是经过高度提炼的结果,如果本类中的方法不能满足您的需求,请使用{@link AppManager}
 */
public class ArmsUtils {
    /**
     * Built by the first makeText call that finds an Activity, then reused by every later call.
     * Its layout must contain R.id.tv_content.
     */
    private static Toast mToast;
    /**
     * 初始化为0时的开始时间
     */
    private static long preTime = 0;

    /**
     * Throws even on reflective instantiation, so the class is only used through its static
     * methods.
     */
    private ArmsUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static void setViewHintSize(Context context, int dimens, TextView v, int textId) {
        SpannableString spanString = new SpannableString(getResources(context).getString(textId));
        // True marks dimens as dp rather than pixels, so the hint size follows screen density. The
        // span covers the whole hint string.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(dimens, true);
        spanString.setSpan(ass, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        v.setHint(new SpannedString(spanString));
    }


    /**
     * dp和像素转换
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to nearest. At density 2.75, 16dp
        // gives 44.0 + 0.5 → 44, and 10dp gives 27.5 + 0.5 → 28.
        float scale = getResources(context).getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 像素和dp转换
     */
    public static int pix2dip(Context context, int dpValue) {
        // Divides the pixel argument by density with the same round-half-up cast: at density 2.75,
        // 44 gives 16.0 + 0.5 → 16.
        float scale = getResources(context).getDisplayMetrics().density;
        return (int) (dpValue / scale + 0.5f);
    }


    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so unlike dip2px the result changes
        // with system text scaling.
        final float fontScale = getResources(context).getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);

    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = getResources(context).getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 获得 Resources 对象
     *
     * @param context context
     */
    public static Resources getResources(Context context) {
        return context.getResources();
    }

    /**
     * 从资源文件拿数组
     *
     * @param resId resId
     */
    public static String[] getStringArray(Context context, int resId) {
        return getResources(context).getStringArray(resId);
    }

    public static int getDimens(Context context, int resId) {
        // getDimension returns float pixels and the cast truncates, so 10.9px becomes 10.
        return (int) getResources(context).getDimension(resId);
    }

    public static int getDimens(int resId) {
        // Resolves through the Activity that AppManager currently tracks, and returns 0 when there
        // is none.
        Activity activity = AppManager.getAppManager().getActivity();
        return activity != null ? (int) getResources(activity).getDimension(resId) : 0;
    }

    public static float getDimens(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and getDimension then throws
        // Resources.NotFoundException. The name must therefore exist in the app package.
        return getResources(context).getDimension(getResources(context).getIdentifier(name, "dimen", context.getPackageName()));
    }

    /**
     * 设置 状态栏 颜色 设置状态栏颜色   api 23 以上
     *
     * @param activity activity
     * @param color    color
     */
    public static void setStatusBar(Activity activity, int color) {
        // Below API 23 the call does nothing; the light-status-bar flag used to pick icon colors
        // is only defined from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only takes effect with DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // TRANSLUCENT_STATUS cleared, so both flag changes must come before it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
            if (isLightColor(color)) {
                // setSystemUiVisibility replaces the whole flag set, so other system UI flags set
                // earlier on the decor view are cleared here. Light backgrounds get dark icons.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 是否浅色
     *
     * @param color color
     */
    public static boolean isLightColor(int color) {
        // calculateLuminance returns 0 to 1 in linear light. White gives 1.0 and counts as light,
        // while mid gray 0x808080 gives about 0.22 and counts as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * 通过资源 id 获得字符串
     *
     * @param sourceId 传入 R.string.xxx
     */
    public static String getString(int sourceId) {
        return AppManager.getAppManager().getString(sourceId);
    }

    /**
     * @param name name
     * @return /String
     */
    public static String getString(String name) {
        Activity activity = AppManager.getAppManager().getActivity();
        // Looks the name up among string resources of the current Activity's package; an unknown
        // name yields id 0, which is still passed on to getString(int).
        return activity != null ? getString(getResources(activity).getIdentifier(name, "string", activity.getPackageName())) : "";
    }

    /**
     * @param context  context
     * @param parent   parent
     * @param idString idString
     * @param <T>      <T>
     * @return /<T>
     */
    public static <T extends View> T findViewByName(Context context, View parent, String idString) {
        // The unchecked cast means a mismatched T only fails with ClassCastException where the
        // caller assigns the result.
        return (T) parent.findViewById(getResources(context).getIdentifier(idString, "id", context.getPackageName()));
    }

    /**
     * @param context  context
     * @param activity activity
     * @param idString idString
     * @param <T>      <T>
     * @return /<T>
     */
    public static <T extends View> T findViewByName(Context context, Activity activity, String idString) {
        return (T) activity.findViewById(getResources(context).getIdentifier(idString, "id", context.getPackageName()));
    }

    /**
     * @param context    context
     * @param layoutNmae layoutNmae
     * @return /
     */
    public static int findLayout(Context context, String layoutNmae) {
        // Returns 0 when the package has no layout of that name.
        return getResources(context).getIdentifier(layoutNmae, "layout", context.getPackageName());
    }

    /**
     * @param context  context
     * @param layoutId layoutId
     * @return /
     */
    public static View inflate(Context context, int layoutId) {
        // With a null root the view has no parent, so layout_* attributes on the XML root take no
        // effect until it is added to a container with its own params.
        return View.inflate(context, layoutId, null);
    }

    public static void makeText(String msg) {
        makeText(msg, false);
    }

    public static void makeText(int msgId) {
        // getString(int) resolves through AppManager, so msgId must be a string resource id.
        makeText(getString(msgId), false);

    }

    public static void makeText(String msg, boolean isLong) {
        // Duration and position are fixed when the Toast is first built, so isLong on later calls
        // does not change the duration. If the first call finds no Activity, nothing is shown.
        if (mToast == null) {
            Activity activity = AppManager.getAppManager().getActivity();
            if (activity != null) {
                @SuppressLint("InflateParams")
                View mToastView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_toast, null, false);
                mToast = new Toast(activity.getApplicationContext());
                // Anchored at the bottom and lifted 40dp, converted to pixels for the current
                // density.
                mToast.setGravity(Gravity.BOTTOM, 0, ArmsUtils.dip2px(activity, 40));
                mToast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                mToast.setView(mToastView);
            } else return;
        }
        if (mToast != null) {
            // Each call reuses the single Toast and replaces the text of its tv_content view
            // before showing it.
            TextView tvToastMsg = (TextView) mToast.getView().findViewById(R.id.tv_content);
            tvToastMsg.setText(msg);
            mToast.show();
        }
    }

    public static void snackbarText(String message) {
        AppManager.getAppManager().showSnackbar(message, false);
    }

    /**
     * @param message    message
     * @param actionText actionText
     * @param listener   listener
     * @param isLong     isLong
     */
    public static void snackbarText(String message, String actionText, View.OnClickListener listener, boolean isLong) {
        AppManager.getAppManager().showSnackbar(message, actionText, listener, isLong);
    }

    public static void snackbarTextWithLong(String message) {
        AppManager.getAppManager().showSnackbar(message, true);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawablebyResource(Context context, int img) {
        // Resources.getDrawable(int) without a theme is deprecated, hence the suppression. Theme
        // attributes inside the drawable are not resolved.
        return getResources(context).getDrawable(img);
    }

    /**
     * @param clazz clazz
     */
    public static void startActivity(Class<?> clazz) {
        AppManager.getAppManager().startActivity(clazz);
    }

    /**
     * @param intent intent
     */
    public static void startActivity(Intent intent) {
        AppManager.getAppManager().startActivity(intent);
    }

    /**
     * @param intent      intent
     * @param requestCode requestCode
     */
    public static void startActivityForResult(Intent intent, int requestCode) {
        AppManager.getAppManager().startActivityForResult(intent, requestCode);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = getResources(context).getDisplayMetrics();
        // widthPixels follows the current orientation, so width and height swap when the device
        // rotates.
        return metric.widthPixels;
    }

    /**
     * 高度是否小于 宽度
     *
     * @param context context
     * @return true 高度 小于 宽度
     */
    public static boolean isHeightLessWidth(Context context) {
        int height = getScreenHeidth(context);
        int width = getScreenWidth(context);
        // Returns true for landscape-shaped displays and also for square ones, where width equals
        // height.
        return width >= height;
    }


    public static int getOptimizeSize(Activity activity) {
        int designWidth = 0;
        int designHeight = 0;
        int deviceWidth = 0;
        if (activity != null) {

            android.content.pm.PackageManager manager = activity.getPackageManager();
            android.content.pm.ApplicationInfo info;
            try {
                info = manager.getApplicationInfo(activity.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
                // Both design_width_in_dp and design_height_in_dp must be present in the
                // application meta-data, and both must be positive together with the device width;
                // otherwise the result is 0. The design height only acts as this gate.
                if (info != null && info.metaData != null && info.metaData.containsKey("design_width_in_dp") && info.metaData.containsKey("design_height_in_dp")) {
                    // 读取 meta-data 中的值
                    designWidth = info.metaData.getInt("design_width_in_dp");
                    designHeight = info.metaData.getInt("design_height_in_dp");

                    deviceWidth = (int) DeviceUtils.getScreenWidth(activity);

                    if (designWidth > 0 && designHeight > 0 && deviceWidth > 0) {
                        // Integer math scales the device width by designWidth/1080. A 720px-wide
                        // device with design width 360 gives 720 * 360 / 1080 = 240, and a 1080px
                        // device gives 360.
                        return deviceWidth * designWidth / 1080;
                    }
                }
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // Missing package info is only logged, and the method falls through to 0.
                e.printStackTrace();
            }
        }
        return 0;
    }


    public static boolean isFiexdScreenOrientationPortrait() {
        // TODO 检测是否 固定竖屏

        return true;
    }

    /**
     * 是否横屏
     *
     * @param context context
     * @return true为横屏状态，反之亦然
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenHeidth(Context context) {

        DisplayMetrics metric = getResources(context).getDisplayMetrics();
        return metric.heightPixels;
    }

    /**
     * @param context context
     */
    public static void autoConvertDensity(Context context) {

    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度 Pixels
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform's own status_bar_height dimen from the android package; if the system
        // does not define it, the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 通过资源 id 获得颜色值
     *
     * @param sourceId 传入 R.color.xxx
     */
    @SuppressWarnings("deprecation")
    public static int getColor(int sourceId) {
        return AppManager.getAppManager().getColor(sourceId);
    }

    /**
     * 根据资源 名字 得到 颜色对象
     *
     * @param name name
     * @return color
     */
    @SuppressWarnings("deprecation")
    public static int getColor(String name) {
        Activity activity = AppManager.getAppManager().getActivity();
        // An unknown name gives id 0, which is still passed on to getColor(int). Without an
        // Activity the result is 0, which is also a valid fully transparent color.
        return activity != null ? getColor(getResources(activity).getIdentifier(name, "color", activity.getPackageName())) : 0;
    }

    /**
     * 用于移除父亲中的子view
     *
     * @param v v
     */
    public static void removeChild(View v) {
        ViewParent parent = v.getParent();
        // A detached view, or one whose parent is not a ViewGroup, is left as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }

    /**
     * 用于加密的字符串
     *
     * @param sourceStr sourceStr
     * @return result
     */
    public static String encodeToMD5(String sourceStr) {
        return MD5Utils.MD5Encode(sourceStr);
    }

    /**
     * 状态栏全屏
     *
     * @param mActivity mActivity
     */
    public static void statuInScreen(Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // Clears FULLSCREEN through the attributes so the status bar stays visible. The two added
        // layout flags then let content extend under it and past screen decorations.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.getWindow().setAttributes(params);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 状态栏非全屏
     *
     * @param mActivity mActivity
     */
    public static void statuUnScreen(Activity mActivity) {
        if (mActivity == null)
            return;
        Window myWindow = mActivity.getWindow();
        if (myWindow == null)
            return;

        WindowManager.LayoutParams params = myWindow.getAttributes();
        // Clears FULLSCREEN through the attributes and again with clearFlags. It removes the
        // layout flags that statuInScreen adds, so content is placed below the status bar again.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        myWindow.setAttributes(params);

        myWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        myWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        myWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    /**
     * 底部虚拟键盘的高度
     *
     * @param activity activity
     * @return height
     */
    public static int getBottomKeyboardHeight(Activity activity) {

        int result = 0;
        // A nonzero id only shows that the platform defines config_showNavigationBar; its boolean
        // value is not read. The height is returned whenever the dimen exists.
        int hasNavigation = activity.getResources().getIdentifier("config_showNavigationBar", "bool",
                "android");
        if (hasNavigation != 0) {
            try {
                int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                // Any failure here, such as a missing navigation_bar_height dimen, leaves the
                // result at 0.
                result = activity.getResources().getDimensionPixelSize(id);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置状态栏为浅色背景模式（深色图标）
     */
    public static void setStatusDeepColor(Activity activity) {
        // Replaces all system UI visibility flags with only the light-status-bar flag, which is
        // defined from API 23.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 设置Android状态栏的背景色
     *
     * @param mActivity mActivity
     *                  透明状态栏
     */
    public static void transparencyBar(Activity mActivity) {
        // On Lollipop and later, content is laid out under both system bars, which are painted
        // transparent. On KitKat only the translucent status flag is set, and older versions are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上系统状态栏透明
            Window window = mActivity.getWindow();
            //清除透明状态栏和透明导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置系统UI元素可见性
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // These flags let content draw behind the status and navigation bars. LAYOUT_STABLE
            // keeps the insets reported to content steady while bars show and hide.
            window.getDecorView().setSystemUiVisibility(option);
            ////添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置导航栏颜色
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4到5.0系统状态栏透明
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * @param recyclerView  recyclerView
     * @param lm            lm
     */
    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager lm) {
        recyclerView.setLayoutManager(lm);
        // Fixed size tells RecyclerView that adapter changes never alter its own dimensions, so it
        // can skip remeasuring itself. A wrap_content RecyclerView would then not resize when
        // items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 关闭所有Activity
     */
    public static void killAll() {
        AppManager.getAppManager().killAll();
    }

    /**
     *退出App
     */
    public static void exitApp() {
        AppManager.getAppManager().appExit();
    }

    /**
     * 这里会对{@link Context}做些检查,所以不要在{@link Application#onCreate}阶段或更早的代码中调用
     *
     * @param context context
     */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        // A null context, or an application that does not implement App, is rejected by these
        // checks before the cast is attempted.
        Preconditions.checkNotNull(context, "%s cannot be null", Context.class.getName());
        Preconditions.checkState(context.getApplicationContext() instanceof App, "Application does not implements App");
        return ((App) context.getApplicationContext()).getAppComponent();
    }

    /**
     * 十进制颜色转换为十六进制
     */
    public static String toHexEncoding(int  color) {
        String R, G, B;
        StringBuffer sb = new StringBuffer();
        // Alpha is dropped and no # is added: 0xFF0A80FF yields "a", "80" and "ff", which are
        // padded and joined into the lowercase "0a80ff".
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        //判断获取到的R,G,B值的长度 如果长度等于1 给R,G,B值的前边添0
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        sb.append(R);
        sb.append(G);
        sb.append(B);
        return sb.toString();
    }

    /**
     * 回到手机Home
     */
    public static void toHome(){
        //新建Intent实例
        Intent intent = new Intent(Intent.ACTION_MAIN);
        //添加属性
        intent.addCategory(Intent.CATEGORY_HOME);
        //跳转新页面
        startActivity(intent);
    }

    /**
     * 判断字符是否是汉字
     * @param a char值
     * @return true:是汉字,false:不是汉字
     */
    public static boolean isChineseChar(char a) {
        String temp=String.valueOf(a);
        // Matches one char against the CJK Unified Ideographs range U+4E00 to U+9FA5 only.
        // Punctuation, full-width letters and extension ideographs return false.
        return temp.matches("[\\u4E00-\\u9FA5]");
    }

    /**获取字符串中字符的宽度,中文字符及全角冒号、全角空格宽度为2，其他字符宽度为1
     */
    public static int getFontWidth(String p_str) {
        int reval = 0;
        if (!TextUtils.isEmpty(p_str)) {
            for (int i = 0; i < p_str.length(); i++) {
                // Every char counts 1, and CJK ideographs, the full-width colon and the
                // ideographic space each add one more. "中a：" gives 2 + 1 + 2 = 5, and null or
                // empty input gives 0.
                reval++;
                char tmp = p_str.charAt(i);
                if (isChineseChar(tmp) || (tmp == '：') || (tmp=='　')) {
                    reval++;
                }
            }
        }
        return reval;
    }


    /**填充空白空间
     */
    public static String fillBlankSpace(String pStr, int l) {

        // Appends l spaces after pStr; it does not pad up to a total width of l.
        return fillCharacter(pStr, " ", l);
    }


    /** 填充字符到String中
     */
    public static String fillCharacter(String pStr, String pChar, int l) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(pStr)) {
            sb.append(pStr);
        }
        // Appends l copies of pChar whatever the current length. fillCharacter("ab", "-", 3) gives
        // "ab---", l of 0 or less adds nothing, and null or empty pStr starts from an empty
        // string.
        for (int i = 0; i < l;i++) {
            sb.append(pChar);
        }
        return sb.toString();
    }

    /**
     * Guarded by the class lock through the synchronized methods. Entries are never removed, so
     * deleted files stay listed and are skipped later because they no longer exist.
     */
    private static List<File> tempFiles = new ArrayList<>();
    /** 添加临时需要释放的文件句柄
     */
    public static synchronized void addTempFile(File pTempFile) {
        // Only files that exist at call time are recorded, and the same file can be recorded more
        // than once.
        if (pTempFile != null && pTempFile.exists()) {
            tempFiles.add(pTempFile);
        }
    }

    /** 添加临时需要释放的文件句柄
     */
    public static synchronized void addTempFile(String pFilePath) {
        // new File rejects a null path with NullPointerException before addTempFile's checks run.
        addTempFile(new File(pFilePath));
    }

    /** 删除所有的临时文件
     *
     */
    public static synchronized void deleteTempFile() {
        if (tempFiles != null) {
            for (File tempFile : tempFiles) {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
    }
    public static final String insertImage(String filePath, String name, String description) throws FileNotFoundException {

        // Needs the current Activity for its ContentResolver; without one nothing is inserted and
        // null is returned.
        Activity activity=   AppManager.getAppManager().getCurrentActivity();
        if (activity!=null){
            //　　　# filePath是图片的绝对路径
            FileInputStream fis = new FileInputStream(filePath);
            // The stream opened above is not read. Opening it makes a missing file throw
            // FileNotFoundException before decoding, and the finally block closes it on every
            // path.
            try
            {
                // 先转换成Bitmap对象，再插入到系统图库
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                // A file that cannot be decoded gives null here, and the method returns null
                // without inserting.
                if (bitmap == null) {
                    return null;
                }
                // insertImage stores a compressed copy in the gallery and returns its content URI
                // as a string, or null if storing failed. The bitmap is recycled afterwards
                // because nothing else holds it.
                String url = MediaStore.Images.Media.insertImage( activity.getContentResolver(), bitmap, name, description );
                bitmap.recycle();

                return url;
            }
            finally
            {
                try
                {
                    fis.close();
                }
                catch ( IOException e )
                {
                }
            }
        }

        return null;
    }


    public static void start() {
        preTime = System.currentTimeMillis();
    }

    public static void end() {
        long endTime = System.currentTimeMillis();
        // Logs the milliseconds since the last start call. Without a start, preTime is 0 and the
        // logged value is the whole epoch time.
        LogUtils.debugInfo("耗时:" + (endTime - preTime));
    }


    //刷新媒体库中图片
    public static void freshMedia(final  Context context){
        new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }

            @Override
            public void onMediaScannerConnected() {
            }
        });
    }

    public  static void updateMedia(final Context context, String path){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the file is scanned first, and the broadcast carries the URI the
            // scanner reports. Older versions send a mounted broadcast for the file's parent
            // folder instead.
            MediaScannerConnection.scanFile(context, new String[] { path }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });
        }
        else
        {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(path).getParentFile())));
        }
    }


    /**
     * 返回EditText值
     */
    public static String checkEditText(EditText child) {

        // Returns the trimmed text, or an empty string for a null view, null text or text that is
        // only whitespace.
        if (child != null && (child.getText() != null) && !child.getText().toString().trim().equals("")) {

            return child.getText().toString().trim();
        } else {

            return "";
        }
    }

    /**
     *
     * 判断是否为空
     */
    public static boolean isEmpty(Object obj) {
        // Only null counts as empty; an empty string or collection returns false.
        if (obj == null){
            return true;
        }else{
            return false;
        }

    }


}
