/*
 * Draws a usage gauge: a circle of diameter zoom times height, centered in the view, whose lower
 * used share keeps usedTxtColor while the upper unused share is painted white. A leader line to
 * the right marks the middle of the unused band and one to the left the middle of the used band,
 * each with an optional label, and a further label sits below the circle. Sizes are taken in
 * onLayout, and all draw steps share one Paint, so each step sets the color and style it needs.
 * setUsed expects a percentage from 0 to 100 and also picks the unused line's color from it.
 */
package com.gallarix.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;

public class SurplusSpaceView extends View {
    private int width;
    private int height;
    private float used = 0;//已被占用的百分比
    private int usedTxtColor;
    private int       labelTxtColor;
    private int       unUsedTxtColor;
    private int lineGap  = 4;//线与text的间距
    private int diameter;//圆直径
    private int labelSpace;
    private float zoom        = 0.56f;//放大系数
    private Paint paint;
    private String label;
    private String useLabel;
    private String unUseLabel;

    public SurplusSpaceView(Context context) {
        super(context);
        init();
    }

    public SurplusSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SurplusSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SurplusSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Returns the tight pixel bounds of the text at the paint's current size; callers use the
     * width to center text and the height to place the baseline.
     */
    private Rect measureText(String label) {
        Rect bounds = new Rect();
        String text = label;
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;

    }

    /**
     * Text starts at 14sp and the label gap at 10dp; with used still 0, the unused color starts as
     * the first colorForPercent color.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        usedTxtColor = ArmsUtils.getColor(R.color.common_light_gray);
        labelTxtColor = usedTxtColor;
        float textSize = 14;
        paint.setTextSize(ArmsUtils.sp2px(getContext(), textSize));
        labelSpace = ArmsUtils.dip2px(getContext(), 10);
        unUsedTxtColor = colorForPercent(used);
    }

    private void drawLabel(Canvas canvas) {
        // Centers the label horizontally under the circle, with its baseline labelSpace plus the
        // text height below the circle's bottom.
        float paddingLeft = width / 2 - diameter / 2;
        float paddingTop = height / 2 - diameter / 2;
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        if (label != null) {
            Rect bounds = measureText(label);
            int txtWidth = Math.abs(bounds.right - bounds.left);
            int txtHeight = Math.abs(bounds.bottom - bounds.top);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(labelTxtColor);
            canvas.drawText(label, diameter / 2 - txtWidth / 2, diameter + labelSpace + txtHeight, paint);
        }
        canvas.restore();
    }

    private void drawUnUsedSection(Canvas canvas) {
        float paddingLeft = width / 2 - diameter / 2;
        float paddingTop = height / 2 - diameter / 2;
        // Height of the unused top band; with used 30 and diameter 200 it is 70 * 200 / 100 = 140.
        float unUsedHeight = ((100 - used) * diameter) / 100;
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        // y is the middle of the unused band and x the circle's right edge at that height; with
        // diameter 200 and y 70, x = (int)(sqrt(10000 - 900) + 100) = 195, the line runs to 295,
        // then slants to (328, 42) because 200 / 6 and 200 / 7 are integer divisions giving 33 and
        // 28.
        float y = unUsedHeight / 2;
        float x = (int) (Math.sqrt((((diameter * diameter / 4) - (y - diameter / 2) * (y - diameter / 2)))) + diameter / 2);
        float stopX = x + diameter / 2;
        float stopY = y;
        paint.setColor(unUsedTxtColor);
        canvas.drawLine(x, y, stopX, stopY, paint);
        float lineX = stopX + diameter / 6;
        float lineY = stopY - diameter / 7;
        canvas.drawLine(stopX, stopY, lineX, lineY, paint);
        //draw text
        if (unUseLabel != null) {
            Rect bounds = measureText(unUseLabel);
            int txtWidth = Math.abs(bounds.right - bounds.left);
            int txtHeight = Math.abs(bounds.bottom - bounds.top);
            paint.setStyle(Paint.Style.FILL);
            // The text is centered on the end of the slanted line and raised lineGap plus half its
            // height above it.
            canvas.drawText(unUseLabel, lineX - txtWidth / 2, lineY - lineGap - txtHeight / 2, paint);
        }

        canvas.restore();

    }

    private void drawUsedSection(Canvas canvas) {
        float paddingLeft = width / 2 - diameter / 2;
        float paddingTop = height / 2 - diameter / 2;
        float unUsedHeight = ((100 - used) * diameter) / 100;
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        // y is the middle of the used band and x the circle's left edge there; continuing the
        // example, y = 140 + 30 = 170 and x = (int)(100 - sqrt(10000 - 4900)) = 28, so the line
        // ends at -72 and slants to (-105, 198), left of the circle.
        float y = unUsedHeight + (diameter - unUsedHeight) / 2;
        float x = (int) (diameter / 2 - Math.sqrt((((diameter * diameter / 4) - (y - diameter / 2) * (y - diameter / 2)))));
        float endX = x - diameter / 2;
        paint.setColor(usedTxtColor);
        canvas.drawLine(x, y, endX, y, paint);
        float lineEnd = endX - diameter / 6;
        float lineEndY = y + diameter / 7;
        canvas.drawLine(endX, y, lineEnd, lineEndY, paint);
        //draw text
        if (useLabel != null) {
            Rect bounds = measureText(useLabel);
            int txtWidth = Math.abs(bounds.right - bounds.left);
            int txtHeight = Math.abs(bounds.bottom - bounds.top);
            paint.setStyle(Paint.Style.FILL);
            // Centered under the end of the slanted line, lineGap plus its own height below it.
            canvas.drawText(useLabel, lineEnd - txtWidth / 2, lineEndY + lineGap + txtHeight, paint);
        }
        canvas.restore();

    }

    private void drawBackgroundCircle(Canvas canvas) {
        float paddingLeft = width / 2 - diameter / 2;
        float paddingTop = height / 2 - diameter / 2;

        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        // The filled circle comes first so the white rectangle, drawn with SRC_ATOP, covers only
        // pixels the circle already painted, leaving the top band white inside the circle; the
        // outline is then stroked at 1dp.
        paint.setColor(usedTxtColor);
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
        paint.setColor(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        float unUsedHeight = ((100 - used) * diameter) / 100;
        canvas.drawRect(0, 0, diameter, unUsedHeight, paint);

        paint.setColor(usedTxtColor);
        paint.setStrokeWidth(ArmsUtils.dip2px(getContext(), 1));//设置画笔宽度（对文字无效）
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
        canvas.restore();

    }


    /**
     * Below 50 gives the first color, 50 up to but not including 79 the second, 79 and above the
     * third; for example 78.5 picks the second.
     */
    public int colorForPercent(float current) {
        String color;
        if (current < 50)
            color = "#0ECE74";
        else if (current < 79) {
            color = "#EC841C";
        } else
            color = "#F54343";
        return Color.parseColor(color);
    }


    public float getUsed() {
        return used;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the circle and its white band must be drawn before the leader lines and
        // labels that sit over them.
        super.onDraw(canvas);
        drawBackgroundCircle(canvas);
        drawUnUsedSection(canvas);
        drawUsedSection(canvas);
        drawLabel(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes update only when the bounds change, and the diameter follows height alone; with
        // height 400 and zoom 0.56 it is 224.
        if (changed) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            diameter = (int) (zoom * height);
        }
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelSpace(int labelSpace) {
        this.labelSpace = labelSpace;
    }

    public void setLabelTxtColor(int labelTxtColor) {
        this.labelTxtColor = labelTxtColor;
    }

    /**
     * Takes pixels and passes them straight to the Paint, unlike the sp-converted default set in
     * init.
     */
    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
    }

    public void setUnUseLabel(String unUseLabel) {
        this.unUseLabel = unUseLabel;
    }

    public void setUnUsedTxtColor(int unUsedTxtColor) {
        this.unUsedTxtColor = unUsedTxtColor;
    }

    public void setUseLabel(String useLabel) {
        this.useLabel = useLabel;
    }

    /**
     * Also recomputes the unused color, so a color given earlier to setUnUsedTxtColor is replaced.
     */
    public void setUsed(int used) {
        this.used = used;
        unUsedTxtColor = colorForPercent(used);

    }

    public void setUsedTxtColor(int usedTxtColor) {
        this.usedTxtColor = usedTxtColor;
    }

    /**
     * Read only in onLayout, so a new zoom takes effect after the next layout that changes the
     * bounds.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }


}
