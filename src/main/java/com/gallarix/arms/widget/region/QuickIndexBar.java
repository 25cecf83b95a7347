/*
 * A vertical A-to-Z index drawn in equal-height cells. A touch's y position maps to a cell index,
 * and the listener is told only when that index changes. Lifting or cancelling resets the index
 * and tells the listener to hide the letter.
 */
package com.gallarix.arms.widget.region;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: 手指按住或滑过时报告所在的字母, 抬起时通知隐藏
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterUpdateListener mListener;
    /**
     * Holds the last reported index, or -1 when there is no touch. It stops repeated reports while
     * the finger stays in one cell.
     */
    private int mTouchIndex = -1;

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);

        void onHiddenLetter();
    }

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp in pixels. scaledDensity follows the user's font-size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.mListener = listener;
    }

    private float cellHeight() {
        // The view height is split into 26 cells; for example, 520 px gives 20 px per cell.
        return (float) getHeight() / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = cellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            // Places the baseline at the cell top plus half of (cell height + text size), which
            // roughly centres the letter. For example, with a 20 px cell, 24 px text and i = 0, y
            // = 22.
            float y = cellHeight * i + (cellHeight + mPaint.getTextSize()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, y = 45 with 20 px cells gives index 2, which is "C". Touches below
                // the last cell give 26 or more and are ignored.
                int index = (int) (event.getY() / cellHeight());
                if (index >= 0 && index < LETTERS.length && index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) mListener.onLetterUpdate(LETTERS[index]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchIndex = -1;
                if (mListener != null) mListener.onHiddenLetter();
                break;
            default:
                break;
        }
        // Returning true for every event keeps the touch stream, so later MOVE and UP events reach
        // this view.
        return true;
    }
}
