package com.gallarix.platform.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CRecyclerView extends RecyclerView {
    public CRecyclerView(Context context) {
        super(context);
    }

    public CRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Shifting MAX_VALUE right by 2 keeps the size within the bits MeasureSpec leaves for size, so
     * the mode bits are not disturbed.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {


        // Measure with an unbounded height so all items are laid out (e.g. inside a scroll view)
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // Width passes through unchanged. Only height is unbounded, so every item is bound at
        // once.
        super.onMeasure(widthSpec, expandSpec);
    }
}
