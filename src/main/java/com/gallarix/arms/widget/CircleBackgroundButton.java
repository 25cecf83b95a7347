/*
 * Text button that paints its own background according to Type. In circular mode it draws a filled
 * circle with the paint under the text, while corner and fillcorner replace the view background
 * with a GradientDrawable of the stored color. The starting color is taken from an existing
 * ColorDrawable background, or white otherwise. setBackgroundColor updates the paint and the
 * stored color instead of calling the framework. The measured size is cached in onLayout for the
 * draw helpers.
 */
package com.gallarix.arms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.gallarix.arms.R;

public class CircleBackgroundButton extends AppCompatTextView {

    public static enum Type{circular,corner,fillcorner};
    /**
     * The default fillcorner gives a pill shape whose radius is half the height.
     */
    private Type type = Type.fillcorner;
    private int corner;
    private int backgroundColor;
    private int mWidth;
    private int mHeight;

    Paint paint;

    public CircleBackgroundButton(Context context) {
        super(context);
        init();
    }

    public CircleBackgroundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleBackgroundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * 设置背景色
     * @param color
     */
    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
        backgroundColor = color;
    }

    public void setBoderWidth(int width){
        paint.setStrokeWidth(width);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        Drawable drawable = getBackground();
        if (drawable != null && drawable instanceof ColorDrawable){
            backgroundColor = ((ColorDrawable)drawable).getColor();
        }else{
            backgroundColor = getResources().getColor(R.color.white);
        }
        paint.setColor(backgroundColor);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed){
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type == Type.circular){
            drawCircular(canvas);
        }else if (type == Type.corner){
            // A new background is set on every draw; if setCorner was never called, corner is 0
            // and the corners stay square.
            drawCorner(corner);
        }else if (type == Type.fillcorner){
            drawFillCorner();
        }
        super.onDraw(canvas);
    }

    private void drawCircular(Canvas canvas){
        // Integer halves, so 100x60 with stroke width 2 gives min(50, 30) - 2 = 28; the paint
        // style is FILL, so stroke width only shrinks the radius.
        float radius = Math.min(mWidth/2, mHeight/2) - paint.getStrokeWidth();
        canvas.drawCircle(mWidth/2, mHeight/2, radius, paint);
    }

    private void drawCorner(int radius){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroundColor);
        gd.setCornerRadius(radius);
        this.setBackground(gd);
    }

    private void drawFillCorner(){
        // For example, a height of 40 gives a radius of 20, so both ends are fully round.
        drawCorner(mHeight/2);
    }
}
