/*
 * Grid item decoration that splits the horizontal spacing evenly on both sides of each cell, adds
 * vertical spacing below cells, and adds it above the first row unless that is turned off. A
 * subclass can limit the bottom spacing to the first N positions by overriding getSpNum.
 */
package com.gallarix.arms.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：每格左右各留一半的横向间距，每行下方留纵向间距，第一行上方也留（可关闭）
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int hSpacePx;
    private final int vSpacePx;
    private final int spanCount;
    private boolean firstRowEnable = true;

    public SpacingItemDecoration(int spacePx, int spanCount) {
        this(spacePx, spacePx, spanCount);
    }

    public SpacingItemDecoration(int hSpacePx, int vSpacePx, int spanCount) {
        this.hSpacePx = hSpacePx;
        this.vSpacePx = vSpacePx;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed can report NO_POSITION (-1), which the checks below treat as a
        // first-row cell.
        int position = parent.getChildAdapterPosition(view);
        // Half on each side, so two neighbours add up to one full gap: hSpacePx 20 gives 10 + 10
        // between cells and 10 at each outer edge; integer division drops an odd pixel, so 15
        // gives 7 per side.
        outRect.left = hSpacePx / 2;
        outRect.right = hSpacePx / 2;
        int spNum = getSpNum();
        // With the default -1 every cell gets bottom spacing; with spNum 4 only positions 0 to 3
        // do.
        if (spNum == -1 || spNum > position) {
            outRect.bottom = vSpacePx;
        }
        // Positions below spanCount form the first row, e.g. 0, 1 and 2 when spanCount is 3.
        if (firstRowEnable && position < spanCount) {
            outRect.top = vSpacePx;
        }
    }

    public int gethSpacePx() {
        return hSpacePx;
    }

    public int getvSpacePx() {
        return vSpacePx;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * 下方留间距的格数，-1为全部
     */
    public int getSpNum() {
        return -1;
    }

    public boolean isFirstRowEnable() {
        return firstRowEnable;
    }

    public void setFirstRowEnable(boolean firstRowEnable) {
        this.firstRowEnable = firstRowEnable;
    }
}
