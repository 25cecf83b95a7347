/*
 * Text view drawn as a tag: before the text, it strokes an outline with a square left end and an
 * arrow point on the right, and fills a small dot centred in the left padding. Outline and dot
 * share one paint whose color follows the text color through setTextColor and setColor. Sizes come
 * from onLayout, the border defaults to 1dp, and the dot radius to 3dp.
 */
package com.gallarix.arms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.gallarix.arms.utils.ArmsUtils;

public class LabelTextView extends AppCompatTextView{
    Paint paint;
    private Path mPath;
    private int mWidth;
    private int mHeight;
    private int tipLength;
    private int boderSize;
    private int color;
    private int dotSize; //标记圆的半径
    private int paddingLeft; //左边距

    public void setBoderSize(int boderSize) {
        this.boderSize = boderSize;
    }

    public LabelTextView(Context context) {
        super(context);
        init();
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed){
            mWidth = getMeasuredWidth();
            // tipLength is half the height, so the point sits at mid-height with roughly 45-degree
            // edges; a height of 40 gives a 20px tip.
            mHeight = tipLength = getMeasuredHeight();
            tipLength /= 2;
        }
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        color = getCurrentTextColor();
        boderSize = ArmsUtils.dip2px(getContext(),1);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        dotSize = ArmsUtils.dip2px(getContext(), 3);
        // The padding is read once at construction, so later padding changes do not move the dot.
        paddingLeft = getPaddingLeft();
        mPath = new Path();
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBoder(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        setColor(color);
    }
    private void drawBoder(Canvas canvas){
        mPath.reset();
        // Coordinates are inset by half the border so the centred stroke stays inside the view;
        // integer division means a 3px border gives an inset of 1.
        mPath.moveTo(mWidth - tipLength - boderSize / 2, boderSize / 2);
        mPath.lineTo(boderSize / 2, boderSize / 2);
        mPath.lineTo(boderSize / 2, mHeight - boderSize / 2);
        mPath.lineTo(mWidth - tipLength - boderSize / 2, mHeight - boderSize / 2);
        // The tip point itself is not inset, so half of its stroke falls outside the right edge.
        mPath.lineTo(mWidth - boderSize / 2, tipLength);
        mPath.lineTo(mWidth - tipLength - boderSize / 2, boderSize / 2);
        mPath.close();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(boderSize);
        canvas.drawPath(mPath, paint);

        paint.setStyle(Paint.Style.FILL);
        // The dot is centred at half the left padding; for example, 20px of padding puts its
        // centre at x = 10.
        canvas.drawCircle(paddingLeft / 2, mHeight / 2, dotSize, paint);
    }
}
