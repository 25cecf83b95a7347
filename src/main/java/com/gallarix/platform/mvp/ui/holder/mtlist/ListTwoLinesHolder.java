/*
 * Binds one list row of the two-line kind. setData takes the ListTwoLine payload out of a ListItem
 * and applies the row's visibility. It then fills the title and subtitle, can recolour the
 * subtitle, and picks which divider to show. Resource ids win over plain strings. A field left at
 * zero or empty keeps whatever the reused view already held.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTwoLine;

public class ListTwoLinesHolder extends BaseHolder<ListItem> {

    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.tv_subtitle)
    IconFontTextView tvSubtitle;
    @BindView(R.id.line_short)
    View lineShort;
    @BindView(R.id.line_long)
    View lineLong;

    public ListTwoLinesHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ListItem data, int position) {
        // The cast expects every item bound here to carry a ListTwoLine payload; any other payload
        // throws ClassCastException.
        ListTwoLine item = (ListTwoLine) data.getItem();
        itemView.setVisibility(data.getVisible());
        if (item.getTitleId() != 0) {
            tvTitle.setText(item.getTitleId());
        } else if (!TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
        }
        if (item.getSubtitleId() != 0) {
            tvSubtitle.setText(item.getSubtitleId());
        } else if (!TextUtils.isEmpty(item.getSubtitle())) {
            tvSubtitle.setText(item.getSubtitle());
        }

        if (item.getSubtitleColor() != 0) {
            tvSubtitle.setTextColor(item.getSubtitleColor());
        }

        // lineType picks the divider: a negative value hides both lines, zero shows only the short
        // one, and any positive value, e.g. 1, shows only the long one.
        if (item.getLineType() < 0) {
            lineShort.setVisibility(View.INVISIBLE);
            lineLong.setVisibility(View.INVISIBLE);
        } else if (item.getLineType() == 0) {
            lineShort.setVisibility(View.VISIBLE);
            lineLong.setVisibility(View.INVISIBLE);
        } else {
            lineShort.setVisibility(View.INVISIBLE);
            lineLong.setVisibility(View.VISIBLE);
        }
    }
}
