package com.gallarix.platform.mvp.ui.adapter.expand;

/**
 * Optional view holder hooks for showing and clearing the active drag or swipe state.
 */
public interface IItemTouchHelperViewHolder {


    /**
         * Called when the {@link ItemTouchHelper} first registers an item as being moved or swiped.
         * Implementations should update the item view to indicate it's active state.
         */
        void onItemSelected();


        /**
         * Called when the {@link ItemTouchHelper} has completed the move or swipe, and the active item
         * state should be cleared.
         */
        void onItemClear();

}
