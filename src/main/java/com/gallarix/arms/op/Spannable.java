package com.gallarix.arms.op;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;

/**
 * 富文本: setPosition 选定一段文字, 之后的样式都作用于这一段
 */
public class Spannable {
    private final SpannableString mSpannableString;
    private int mStart;
    private int mEnd;

    public Spannable(String text) {
        this.mSpannableString = new SpannableString(text);
        this.mEnd = text.length();
    }

    public Spannable setPosition(int start, int end) {
        this.mStart = start;
        this.mEnd = end;
        return this;
    }

    public Spannable setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    /**
     * @param size 字号 (px)
     */
    public Spannable setSize(int size) {
        return span(new AbsoluteSizeSpan(size));
    }

    public Spannable setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public Spannable clickableSpan(int color, View.OnClickListener listener) {
        return clickableSpan(color, false, listener);
    }

    /**
     * 可点击的文字 (TextView 需设置 LinkMovementMethod)
     *
     * @param underline 是否加下划线
     */
    public Spannable clickableSpan(final int color, final boolean underline, final View.OnClickListener listener) {
        return span(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        });
    }

    private Spannable span(Object what) {
        mSpannableString.setSpan(what, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString build() {
        return mSpannableString;
    }

    /**
     * 体积: 数值后加上标的 m³ 单位
     */
    public static SpannableString getM3(String value) {
        String text = value + "m3";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new SuperscriptSpan(), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.6f), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
