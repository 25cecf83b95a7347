/*
 * Binds a ListSeg row that shows a title, an optional tip and one of two divider lines, taking
 * each value from the ListSeg held in the ListItem. The background resource and then the color are
 * applied only when nonzero, so a set color overrides a set resource.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListSeg;

public class ListSegHolder extends BaseHolder<ListItem> {
    AppCompatTextView tvTitle;
    View lineShort;
    View lineLong;
    AppCompatTextView tvTip;

    public ListSegHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void setData(ListItem itemItem, int position) {

        final ListSeg item = (ListSeg) itemItem.getItem();
        itemView.setVisibility(itemItem.getVisible());
        if (item.getBackgroud() != 0) {
            itemView.setBackgroundResource(item.getBackgroud());
        }
        if (item.getBackgroudColor() != 0) {
            itemView.setBackgroundColor(item.getBackgroudColor());
        }
        // The string resource id is preferred over the plain title text.
        if (item.getTitleId() != 0) {
            tvTitle.setText(item.getTitleId());
        } else if (!TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
        }

        // A negative lineType hides both dividers, 0 shows the short one and any positive value
        // shows the long one.
        if (item.getLineType() >= 0) {
            if (item.getLineType() == 0) {
                lineShort.setVisibility(View.VISIBLE);
                lineLong.setVisibility(View.INVISIBLE);
            } else {
                lineShort.setVisibility(View.INVISIBLE);
                lineLong.setVisibility(View.VISIBLE);
            }
        } else {
            lineShort.setVisibility(View.INVISIBLE);
            lineLong.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getTip())) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(item.getTip());
            // LinkMovementMethod lets links or clickable spans inside the tip text respond to
            // taps.
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());
            if (item.getTipColor() != 0)
                tvTip.setTextColor(item.getTipColor());
        } else {
            // An empty tip leaves the view INVISIBLE, so it still takes its space in the layout.
            tvTip.setVisibility(View.INVISIBLE);
        }
    }

}
