/*
 * Acts as a blank spacer row: binding sets the item view's height to the height carried by the
 * ListSegSpace, changing the existing layout params in place.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.view.View;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListSegSpace;

public class ListSegSpaceHolder extends BaseHolder<ListItem> {
    public ListSegSpaceHolder(View view) {
        super(view);
    }

    @Override
    public void setData(ListItem listItem, int position) {
        ListSegSpace segSpace=( ListSegSpace)listItem.getItem();
        itemView.getLayoutParams().height=segSpace.getHeight();
    }
}
