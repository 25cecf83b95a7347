/*
 * Image view that draws a BitmapDrawable through a scaled BitmapShader, either as a circle with an
 * optional stroke border or as a rounded rectangle. onMeasure stores the size and, when no radius
 * was set, uses half the shorter side. onDraw compares the radius with that value to choose the
 * circle path. Drawables that are not BitmapDrawable fall back to normal ImageView drawing.
 */
package com.gallarix.arms.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CircleImageView extends AppCompatImageView {
    //控件宽度
    private float width;
    //控件高度
    private float height;
    //圆角半径
    private float radius;

    private float boderSize;
    private int boderColor;

    private Paint paint = new Paint();
    private Paint boderPaint = new Paint();
    /**
     * One matrix is reused for the shader on every draw.
     */
    private Matrix matrix;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setBoderColor(int boderColor) {
        this.boderColor = boderColor;
    }

    public void setBoderSize(float boderSize) {
        this.boderSize = boderSize;
    }

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boderPaint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);//填充
        boderPaint.setStyle(Paint.Style.STROKE);

        paint.setAntiAlias(true); //设置绘制位图时应用抗锯齿

        matrix = new Matrix();
        boderColor = Color.WHITE;
        boderSize = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // For example, 100x80 gives a radius of 40. Once the radius is nonzero it is kept, so a
        // later size change leaves the old value in place.
        if (radius == 0) {
            radius = Math.min(width, height) / 2;//默认为圆形
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }

        boderPaint.setColor(boderColor);
        boderPaint.setStrokeWidth(boderSize);

        paint.setShader(initBitmapShader((BitmapDrawable) drawable));
        // The circle path is taken only when the radius exactly equals half the shorter side. Both
        // fill and border use radius minus boderSize, so the border stroke is centred inside the
        // edge. The rounded-rectangle path draws no border.
        if (radius == Math.min(width, height) / 2) {
            canvas.drawCircle(width / 2, height / 2, radius - boderSize, paint);
            canvas.drawCircle(width / 2, height / 2, radius - boderSize, boderPaint);
        } else {
            RectF rect = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

    }
    //绘制bitmap渲染器
    private BitmapShader initBitmapShader(BitmapDrawable drawable) {
        final Bitmap bitmap = drawable.getBitmap();
        //构造一个位图shader
        //final Bitmap bitmap :渲染的位图
        //TileMode tileX : 用于在x轴上当图片大小小于应用缩小后的大小时,用于拓展的模式
        //TileMode tileY : 用于在y轴上当图片大小小于应用缩小后的大小时,用于拓展的模式
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the bitmap cover the view. For example, a 200x100 bitmap in a
        // 100x100 view gives max(0.5, 1.0) = 1.0, and since the shader starts at the origin, the
        // left half shows.
        float scale = Math.max(width / bitmap.getWidth(),
                height / bitmap.getHeight());
        //设置3x3的变换matrix,用于对bitmap进行变换
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        return bitmapShader;
    }

}
