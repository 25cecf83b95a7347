/*
 * Binds a ListRoute row: background, title, optional tip text, left icon and divider lines are
 * read from the ListRoute and applied to the views that the binding class fills in. Taps on the
 * tip are sent to this holder as its click listener.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListRoute;

public class ListRouteHolder extends BaseHolder<ListItem> {
    ImageView imgLeft;
    AppCompatTextView tvTitle;
    ImageView imgRight;
    TextView tvTip;
    View lineShort;
    View lineLong;
    FrameLayout flLeft;

    public ListRouteHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ListItem itemItem, int position) {
        final ListRoute item = (ListRoute) itemItem.getItem();
        itemView.setVisibility(itemItem.getVisible());
        // When both a background resource and a color are set, the color is applied last and wins.
        if (item.getBackgroud() != 0) {
            itemView.setBackgroundResource(item.getBackgroud());
        }
        if (item.getBackgroudColor() != 0) {
            itemView.setBackgroundColor(item.getBackgroudColor());
        }
        // Tip color and size change only when nonzero. The size goes to setTextSize, which reads
        // it in sp.
        if (item.getTipTxtColor() != 0) {
            tvTip.setTextColor(item.getTipTxtColor());
        }
        if (item.getTipTxtSize() != 0) {
            tvTip.setTextSize(item.getTipTxtSize());
        }
        tvTip.setOnClickListener(this);
        if (item.getTitleId() != 0) {
            tvTitle.setText(item.getTitleId());
        } else if (!TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
        }

        // The tip is hidden by default and shown only when a resource id or non-empty text is
        // given; the resource id is preferred.
        tvTip.setVisibility(View.INVISIBLE);
        if (item.getTipId() != 0) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(item.getTipId());
        } else if (!TextUtils.isEmpty(item.getTip())) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(item.getTip());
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

        // Without an icon the image is GONE rather than INVISIBLE, so it takes no space in the
        // row.
        if (item.getIcon() != 0) {
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.setImageResource(item.getIcon());
        } else {
            imgLeft.setVisibility(View.GONE);
        }

    }
}
