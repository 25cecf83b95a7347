/*
 * Draws a flat progress bar as two filled rectangles: a highlight part proportional to rate and a
 * default-colored remainder. setRate clamps the value and redraws, onLayout records the measured
 * size, and onDraw paints the highlight and then the remainder with one shared Paint whose color
 * is switched before each rectangle. Direction 0 fills left to right and direction 1 fills top to
 * bottom; with any other direction nothing is drawn.
 */
package com.gallarix.arms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gallarix.arms.R;

public class LineProgressBar extends View {
    private int rate;
    Paint paint;
    private int direction;
    /**
     * maxRate is both the upper clamp for rate and the divisor when rate is turned into pixels.
     */
    private int maxRate = 100;
    private int minRate = 0;
    private int mWidth = 0;//进度条宽度
    private int mHeight = 0;//进度条高度
    private int defaultColor;//未选中颜色
    private int highLightColor;//选中颜色

    public LineProgressBar(Context context) {
        super(context);
        init();
    }

    public LineProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        paint = new Paint();
        paint.setAntiAlias(true);
        defaultColor = getContext().getResources().getColor(R.color.line_progress_bar_default_color);
        highLightColor = getContext().getResources().getColor(R.color.line_progress_bar_high_light_color);
        direction = 0;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawLine(canvas);

    }

    public int getDirection() {
        return direction;
    }

    /**
     * There is no invalidate here, so a new direction shows on the next redraw; the color setters
     * behave the same way.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        // Out-of-range values are pinned, so 150 becomes 100 and -5 becomes 0, and the rectangles
        // never reach past the view.
        if (rate > maxRate)
            rate = maxRate;
        else if (rate < minRate)
            rate = minRate;
        this.rate = rate;
        invalidate();
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //准备工作
        if (changed) {
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
        }
    }

    //画选中部分
    private void drawHighLight(Canvas canvas) {
        // At rate 0 the highlight is skipped and the default rectangle covers the whole bar.
        if (rate > 0) {
            paint.setColor(highLightColor);

            // Multiplying before dividing keeps integer precision: rate 40, width 200 and maxRate
            // 100 give a highlight from 0 to 80.
            if (direction == 0)
                canvas.drawRect(0, 0, rate * mWidth / maxRate, mHeight, paint);
            else if (direction == 1)
                canvas.drawRect(0, 0, mWidth, rate * mHeight / maxRate, paint);
        }
    }

    //画未选中部分
    private void drawDefault(Canvas canvas) {
        // At full rate the remainder is empty and skipped; otherwise it starts where the highlight
        // ended, such as 80 to 200.
        if (rate < maxRate) {
            paint.setColor(defaultColor);
            if (direction == 0)
                canvas.drawRect(rate * mWidth / maxRate, 0, mWidth, mHeight, paint);
            else if (direction == 1)
                canvas.drawRect(0, rate * mHeight / maxRate, mWidth, mHeight, paint);
        }
    }

    //画进度条
    private void drawLine(Canvas canvas) {
        drawHighLight(canvas);
        drawDefault(canvas);
    }
}
