/*
 * Computes the offsets of each item in a RecyclerView grid with spanCount columns. It splits
 * hSpace between neighbouring items so that every column loses the same width, and puts vSpace
 * above items. Two settings can remove that top space: setFirstRowEnable for the first row, and
 * setSpNum for items past a given position.
 */
package com.gallarix.arms.op;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表/网格的间距: 列之间 hSpace, 行之间 vSpace (第一行上方默认也有)
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int hSpace;
    private final int vSpace;
    private final int spanCount;
    private boolean firstRowEnable = true;
    private int spNum = Integer.MAX_VALUE;

    /**
     * @param hSpace    列间距 (px)
     * @param vSpace    行间距 (px)
     * @param spanCount 列数
     */
    public SpacesItemDecoration(int hSpace, int vSpace, int spanCount) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        // A spanCount of 0 or less becomes 1, which also keeps the modulo and division in
        // getItemOffsets from dividing by zero.
        this.spanCount = Math.max(spanCount, 1);
    }

    /**
     * 行列间距相同
     */
    public SpacesItemDecoration(int space, int spanCount) {
        this(space, space, spanCount);
    }

    /**
     * 第一行上方是否留间距
     */
    public void setFirstRowEnable(boolean firstRowEnable) {
        this.firstRowEnable = firstRowEnable;
    }

    /**
     * 只有前 spNum 行(及其后一行)留行间距, 之后的行紧挨着
     */
    public void setSpNum(int spNum) {
        this.spNum = spNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, reported as -1, gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Example with hSpace 30 and spanCount 3: the columns get left/right offsets of 0/20,
        // 10/10 and 20/0. Each column loses 20 px, and each gap between columns is 30.
        outRect.left = column * hSpace / spanCount;
        outRect.right = hSpace - (column + 1) * hSpace / spanCount;
        // The comparison uses the adapter position. With spNum 5, items 0 to 5 get vSpace and
        // items from 6 on get 0; the first row still follows firstRowEnable.
        outRect.top = (position < spanCount && !firstRowEnable) || position > spNum ? 0 : vSpace;
    }
}
