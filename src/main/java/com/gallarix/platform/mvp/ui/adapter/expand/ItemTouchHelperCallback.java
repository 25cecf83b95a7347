/*
 * Connects RecyclerView drag and swipe gestures to an IItemTouchHelperAdapter. Long-press dragging
 * and swiping are turned on or off through two flags. Moves that start or end on a forbidden
 * adapter position are refused. View holders that implement IItemTouchHelperViewHolder are told
 * when a gesture selects them and when it clears.
 */
package com.gallarix.platform.mvp.ui.adapter.expand;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private IItemTouchHelperAdapter mAdapter;

    /**
     * Adapter positions that may neither be dragged nor dropped onto. Duplicates are allowed, and
     * nothing here removes entries.
     */
    private List<Integer> forbidList=new ArrayList<>();

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public void setSlideEnable(boolean slideEnable) {
        this.slideEnable = slideEnable;
    }

    private boolean dragEnable=true;

    private boolean slideEnable=false;

    public ItemTouchHelperCallback(IItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }


    public void addForbid(int position){
        forbidList.add(position);
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is allowed up and down, and swipe only to the right. The swipe still happens only
        // while isItemViewSwipeEnabled returns true.
        return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        int from=source.getAdapterPosition();
        int to=target.getAdapterPosition();
        // For example, after addForbid(0), dragging the item at 2 onto 0 returns false and the
        // adapter is not told.
        if (forbidList.contains(from)||forbidList.contains(to))
            return false;

        // The adapter is told of the move before the return value is decided, and that value is
        // whatever dragEnable holds.
        mAdapter.onItemMove(from, to);
        return dragEnable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return slideEnable;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemSlide(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnable;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only active drag or swipe states reach the holder; the idle state's clean-up goes
        // through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof IItemTouchHelperViewHolder) {
                IItemTouchHelperViewHolder itemViewHolder = (IItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base callback resets the view first, and only then is the holder told to drop its
        // active look.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof IItemTouchHelperViewHolder) {
            IItemTouchHelperViewHolder myViewHolder = (IItemTouchHelperViewHolder) viewHolder;
            myViewHolder.onItemClear();
        }
    }
}
