/*
 * Adjusts an activity's toolbar and a few common views. It finds the toolbar by R.id.toolbar,
 * locates the title TextView and the first image button among its children, and updates title
 * text, menu icon, unread badge, elevation and back navigation. Title lookup matches a child's
 * text to the toolbar's current title, so each title setter also writes the new text back to the
 * toolbar to keep the two in step for the next lookup. The file also spaces TabLayout tabs through
 * reflection, runs a spin animation and changes the visibility of several views at once.
 */
package com.gallarix.platform.utils;

import android.content.res.Resources;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;

import java.lang.reflect.Field;

/**
 * @describe view的工具
 */
public class ViewUtils {
    /**
     * Returns null when the toolbar is missing or has no title yet, so the title setters do
     * nothing on a toolbar whose title was never set.
     */
    public static TextView getToolBarTitleView(BaseActivity baseActivity) {
        Toolbar toolbar = (Toolbar) baseActivity.findViewById(R.id.toolbar);
        if (toolbar!=null){
            String title = toolbar.getTitle() == null ? "" : toolbar.getTitle().toString();
            if (TextUtils.isEmpty(title)) {
                return null;
            } else {
                return getToolBarTitleView(baseActivity,toolbar, title);
            }
        }else {
            return null;
        }
    }

    /**
     * 设置toolbar_title，以备下次使用。
     */
    private static void setToolbarTitle(BaseActivity baseActivity,CharSequence title) {
        Toolbar toolbar = (Toolbar) baseActivity.findViewById(R.id.toolbar);
        if (toolbar!=null){
            toolbar.setTitle(title);
        }
    }

    /**
     * 设置toolbar_title，以备下次使用。
     */
    private static void setToolbarTitle(BaseActivity baseActivity,int titleId) {
        Toolbar toolbar = (Toolbar) baseActivity.findViewById(R.id.toolbar);
        if (toolbar!=null){
            toolbar.setTitle(titleId);
        }
    }

    /**
     * A match must be a TextView with no id whose text equals the title, which leaves out
     * TextViews given an id in the toolbar layout. On a match it switches to the IconFontTextView
     * typeface and gets LinkMovementMethod so clickable spans in the title respond to taps.
     */
    private static TextView getToolBarTitleView(BaseActivity baseActivity,View v, CharSequence title) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child != null && (child instanceof TextView)) {
                    TextView textView = (TextView) child;
                    CharSequence text = textView.getText();
                    if (!TextUtils.isEmpty(text) && title.toString().equals(text.toString()) && textView.getId()==View.NO_ID) {//toolbar的title没有设置id
                        textView.setTypeface(IconFontTextView.IconFontTypeFace.getTypeface(baseActivity));
                        textView.setIncludeFontPadding(false);//去掉字体额外的内边距
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        return textView;
                    }
                } else {
                    if (child instanceof ViewGroup) {
                        getToolBarTitleView(baseActivity,child, title);
                    }
                }
            }
        }
        return null;
    }
    public static AppCompatImageButton getHomeButton(BaseActivity baseActivity) {
        Toolbar toolbar = (Toolbar) baseActivity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            return getHomeButton(toolbar);
        }
        return null;
    }
    /**
     * Returns the first AppCompatImageButton among the toolbar's children, which setMenu treats as
     * the home button.
     */
    private static AppCompatImageButton getHomeButton(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child != null && (child instanceof AppCompatImageButton)) {
                    return (AppCompatImageButton) child;
                } else {
                    if (child instanceof ViewGroup) {
                        getHomeButton(child);
                    }
                }
            }
        }
        return null;
    }

    public static void setTitle(BaseActivity baseActivity,int titleId){
        setTitle(baseActivity,baseActivity.getString(titleId),0,null);
    }
    public static void setTitle(BaseActivity baseActivity,String title){
        setTitle(baseActivity,title,0,null);
    }
    /**
     * colorRes goes straight to setTextColor as a color value, and 0 keeps the current color. A
     * null listener removes any earlier click handler from the title.
     */
    public static void setTitle(BaseActivity baseActivity,CharSequence title, int colorRes, View.OnClickListener onClickListener) {
        TextView textView = getToolBarTitleView(baseActivity);
        if (textView != null) {
            textView.getPaint().setFakeBoldText(true);
            textView.setText(title);
            setToolbarTitle(baseActivity,title);
            textView.setOnClickListener(onClickListener);
            if (colorRes != 0) {
                textView.setTextColor(colorRes);
            }
        }
    }
    public static void setTitleIcon(BaseActivity baseActivity,int icon,int text,int colorResId) {
        setTitleIcon(baseActivity,icon, ArmsUtils.getString( text),colorResId);
    }
    /**
     * Joins the icon string and the title with one space; the overload whose parameters put title
     * first places the icon after it instead. Unlike setTitle, a color of 0 is not skipped but
     * applied.
     */
    public static void setTitleIcon(BaseActivity baseActivity,int icon, CharSequence title,int colorResId) {
        TextView textView = getToolBarTitleView(baseActivity);
        if (textView != null) {
            textView.setTextColor(colorResId);
            textView.setText(baseActivity.getString(icon) + " " + title);
            setToolbarTitle(baseActivity,baseActivity.getString(icon) + " " + title);
        }
    }
    public static void setTitleIcon(BaseActivity baseActivity,CharSequence title,int icon,int colorResId) {
        TextView textView = getToolBarTitleView(baseActivity);
        if (textView != null) {
            textView.setTextColor(colorResId);
            textView.setText(title + " " + baseActivity.getString(icon));
            setToolbarTitle(baseActivity,title + " " + baseActivity.getString(icon));
        }
    }
    public static void setTitle(BaseActivity baseActivity,SpannableString title) {
        TextView textView = getToolBarTitleView(baseActivity);
        if (textView != null) {
            textView.setText(title);
            setToolbarTitle(baseActivity,title);
        }
    }
    public static void setMenu(BaseActivity baseActivity,int id,View.OnClickListener l) {
        setMenu(baseActivity,id, 0,0, l);
    }
    public static void setMenu(BaseActivity baseActivity, int id, int textColorId, View.OnClickListener l) {
        setMenu(baseActivity, id, 0,textColorId, l);
    }
    /**
     * Requires a toolbar containing an AppCompatImageButton, because the button is used without a
     * null check. It is made INVISIBLE rather than GONE so its space is kept. tv_menu, rl_menu and
     * tv_dot are looked up from the root view, so they need not sit inside the toolbar. The badge
     * shows the count only when it is above zero.
     */
    public static void setMenu(BaseActivity baseActivity, int id, int unReadCount, int textColorId, View.OnClickListener l) {
        AppCompatImageButton homeButton = getHomeButton(baseActivity);
        homeButton.setVisibility(View.INVISIBLE);
        IconFontTextView iconFontTextView = (IconFontTextView) homeButton.getRootView().findViewById(R.id.tv_menu);
        if (iconFontTextView != null) {
            iconFontTextView.setText(id);
            if (textColorId != 0)
                iconFontTextView.setTextColor(textColorId);
            View menuView=homeButton.getRootView().findViewById(R.id.rl_menu);
            if (menuView!=null){
                menuView.setOnClickListener(l);
            }
        }
        TextView dotTv= (TextView) homeButton.getRootView().findViewById(R.id.tv_dot);
        if (dotTv!=null){
            if (unReadCount>0){
                dotTv.setVisibility(View.VISIBLE);
                dotTv.setText(String.valueOf(unReadCount));
            }else {
                dotTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void clearShadow(BaseActivity baseActivity) {
        setShadow(baseActivity, 0);
    }



    public static void setShadow(BaseActivity baseActivity) {
        setShadow(baseActivity, baseActivity.getResources().getDimension(R.dimen.shadow));
    }


    public static void setShadow(BaseActivity baseActivity, float elevation) {
        Toolbar toolbar = (Toolbar) baseActivity.findViewById(R.id.toolbar);
        // Elevation is only available from Lollipop on; on older versions the call is skipped and
        // the toolbar looks unchanged.
        if (toolbar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(elevation);
        }
    }
    //===================================hook===================
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs == null)
            return;
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads TabLayout's private mTabStrip field by name from the exact runtime class; a
            // subclass, or a TabLayout without that field, makes the method return with no change.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dips become pixels through the system display metrics: 10 dip at density 3.0 gives 30
        // px, and the cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Each tab loses its own padding and gets zero width with weight 1, so tabs share the
            // strip equally after their margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    //=======================end===============
    public static void rotateAnimation(View refreshBtn, long duration, Animation.AnimationListener animationListener) {
        // One full turn around the view's center; fillAfter keeps the final state and the
        // accelerate interpolator starts slowly and speeds up.
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        if (animationListener != null)
            rotateAnimation.setAnimationListener(animationListener);
        refreshBtn.startAnimation(rotateAnimation);
    }

    /**
     * Every view passed in must be non-null; the same holds for gone and visible.
     */
    public static void invisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void gone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void visible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题栏左侧显示返回键, 点击关闭界面
     */
    public static void setupToolbar(BaseActivity baseActivity) {
        Toolbar toolbar = (Toolbar) baseActivity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            // Uses AppCompat's built-in back arrow, and a tap finishes the activity.
            toolbar.setNavigationOnClickListener(v -> baseActivity.finish());
        }
    }
}
