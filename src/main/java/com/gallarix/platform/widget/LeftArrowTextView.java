/*
 * A text view that draws a border before its text, unless a non-zero background resource has been
 * set. With a negative radius it strokes a left-pointing arrow outline and an X mark. Otherwise it
 * sets a rounded, stroked GradientDrawable as the background. onLayout caches the measured size
 * and the arrow tip length, and onDraw reads them, so the outline needs a layout pass first.
 * Border colour defaults to the text colour at construction and width to 1dp.
 */
package com.gallarix.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;

public class LeftArrowTextView extends AppCompatTextView {
    Paint paint;
    private Path mPath;
    private int mWidth;
    private int mHeight;
    private int tipLength;

    private int boderSize;

    private int boderColor;
    private GradientDrawable gd;
    /**
     * Any non-zero setBackgroundResource turns this off for good, and onDraw then draws no border.
     */
    private boolean enable = true;
    /**
     * Negative selects the arrow outline in onDraw; 0 or more selects the rounded rectangle.
     */
    private int radius = -1;

    public LeftArrowTextView(Context context) {
        super(context);
        init();
    }

    public LeftArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LeftArrowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Does not invalidate; the new radius is used on the next draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBoderSize(int px) {
        boderSize = px;
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (resid != 0) {
            enable = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
            // For example, a height of 40 gives a tip length of 20, so the arrow's slanted edges
            // span the leftmost 20 px.
            tipLength = mHeight / 2;
        }
    }


    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Read once; later text colour changes leave the border alone unless setBoderColor is
        // called.
        boderColor = getCurrentTextColor();
        boderSize = ArmsUtils.dip2px(getContext(), 1);
        //抗锯齿
        paint.setAntiAlias(true);
        //防抖动
        paint.setDither(true);
        mPath = new Path();
        paint.setColor(boderColor);
        gd = new GradientDrawable();
    }

    public void setBoderColor(int boderColor) {
        this.boderColor = boderColor;
        paint.setColor(boderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (enable) {
            if (radius < 0) {
                drawBoder(canvas);
            } else {
                drawRadiusBoder(canvas);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Replaces the background on each draw with a transparent fill plus a stroke; the canvas
     * argument is not used.
     */
    private void drawRadiusBoder(Canvas canvas) {
        gd.setColor(getResources().getColor(R.color.transparent));
        gd.setStroke(boderSize, boderColor);
        gd.setCornerRadius(radius);
        setBackground(gd);
    }

    private void drawBoder(Canvas canvas) {


        mPath.reset();
        // Strokes are centred on the path, so insetting by half the border width keeps them inside
        // the view; with a 3 px border, integer division gives an inset of 1.
        mPath.moveTo(tipLength, boderSize / 2);
        mPath.lineTo(mWidth - boderSize / 2, boderSize / 2);
        mPath.lineTo(mWidth - boderSize / 2, mHeight - boderSize / 2);
        mPath.lineTo(tipLength, mHeight - boderSize / 2);
        // Arrow point at the left edge, vertically centred.
        mPath.lineTo(boderSize / 2, mHeight / 2);
        mPath.lineTo(tipLength, boderSize / 2);
        mPath.close();
        paint.setColor(boderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(boderSize);
        canvas.drawPath(mPath, paint);

        // The cast applies to getTextSize alone: a size of 30.0 becomes 30, times 2 is 60, divided
        // by 3 gives an X of 20 px.
        int crossWidth = (int) getTextSize() * 2 / 3;
        mPath.reset();

        // X centre is at x (mWidth + tipLength / 2) / 2; with width 200, tip 20 and cross 20, the
        // first stroke runs from x 95 to 115, and with height 40 from y 10 to 30.
        mPath.moveTo((mWidth + tipLength / 2 - crossWidth) / 2, (mHeight - crossWidth) / 2);
        mPath.lineTo((mWidth + tipLength / 2 + crossWidth) / 2, (mHeight + crossWidth) / 2);

        mPath.moveTo((mWidth + tipLength / 2 + crossWidth) / 2, (mHeight - crossWidth) / 2);
        mPath.lineTo((mWidth + tipLength / 2 - crossWidth) / 2, (mHeight + crossWidth) / 2);

        // The X uses a 2dp stroke in the current text colour, independent of the border colour.
        paint.setStrokeWidth(ArmsUtils.dip2px(getContext(), 2));
        paint.setColor(getCurrentTextColor());
        canvas.drawPath(mPath, paint);

    }
}
