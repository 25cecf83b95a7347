/*
 * Icon-font text view whose background is rebuilt on each draw as a rounded GradientDrawable. With
 * a positive stroke width it shows a transparent fill outlined in borderColor; otherwise it shows
 * a backgroundColor fill with no outline. shapeModel records which mode the current drawable
 * serves, so a new drawable is made only when the mode changes. The setters only store values,
 * which take effect at the next draw.
 */
package com.gallarix.arms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.gallarix.arms.R;

public class CircleBackgroundTextView extends IconFontTextView {
    private int backgroundColor;
    private int mWidth;
    private int mHeight;
    private int borderColor;
    private int strokeWidth;
    /**
     * A negative value means half the measured height, which gives rounded pill ends.
     */
    private int corner = -1;

    private GradientDrawable gd;
    /**
     * Starts at 0, which matches neither mode, so the first draw always creates gd before it is
     * used.
     */
    private int shapeModel;
    private final int boderModel = 1;
    private final int backgroundModel = 2;

    public CircleBackgroundTextView(Context context) {
        super(context);
        init();
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    /**
     * 设置背景色
     * @param color
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setBoderWidth(int width) {
        strokeWidth = width;
    }

    private void init() {
        backgroundColor = getContext().getResources().getColor(R.color.transparent);
        // The border defaults to the text color as it was at construction time.
        borderColor = getCurrentTextColor();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCorner(corner);
        super.onDraw(canvas);
    }

     private void drawCorner(int radius) {
        if (radius < 0) {
            radius = mHeight / 2;
        }

         if (strokeWidth > 0) {
            if (shapeModel != boderModel) {
                gd = new GradientDrawable();
                setBackgroundDrawable(gd);
            }
            gd.setColor(getResources().getColor(R.color.transparent));
            gd.setStroke(strokeWidth, borderColor);
            shapeModel = boderModel;
        } else {
            if (shapeModel != backgroundModel) {
                gd = new GradientDrawable();
                setBackgroundDrawable(gd);
            }
            gd.setStroke(0, borderColor);
            gd.setColor(backgroundColor);
            shapeModel = backgroundModel;
        }
        // mWidth and mHeight come from onLayout and stay 0 until the first changed layout.
        gd.setSize(mWidth, mHeight);
        gd.setCornerRadius(radius);
    }
}
