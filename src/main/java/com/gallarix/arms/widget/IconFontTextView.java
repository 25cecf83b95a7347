/*
 * A TextView that renders with an icon font loaded from the assets, so icon characters in its text
 * draw as glyphs. All three constructors apply the typeface from a process-wide cache that loads
 * the font at most once.
 */
package com.gallarix.arms.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * 使用图标字体的 TextView: 文字中的图标字符 (R.string.icon_*) 显示为图标
 */
public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context) {
        super(context);
        init(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setTypeface(IconFontTypeFace.getTypeface(context));
    }

    /**
     * 图标字体 assets/iconfont.ttf, 只加载一次; 应用中没有这个文件时用系统字体
     */
    public static class IconFontTypeFace {
        private static final String FONT_PATH = "iconfont.ttf";
        /**
         * The shared typeface; it stays null until the first getTypeface call.
         */
        private static Typeface sTypeface;

        /**
         * synchronized, so concurrent first calls create a single Typeface.
         */
        public static synchronized Typeface getTypeface(Context context) {
            if (sTypeface == null) {
                // A missing asset falls back to Typeface.DEFAULT. That fallback is cached as well,
                // so the asset check is not repeated.
                sTypeface = hasFont(context) ? Typeface.createFromAsset(context.getAssets(), FONT_PATH) : Typeface.DEFAULT;
            }
            return sTypeface;
        }

        private static boolean hasFont(Context context) {
            // Opening the asset only tests that it exists; try-with-resources closes the stream
            // again.
            try (InputStream ignored = context.getAssets().open(FONT_PATH)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
