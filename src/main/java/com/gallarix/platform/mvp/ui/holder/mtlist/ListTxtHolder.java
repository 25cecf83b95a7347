/*
 * Binds the default list row style. setData casts the ListItem payload to ListTxt, then applies in
 * order the row visibility, background, title, an optional clickable tip, the divider choice, a
 * value text that can hold links and an optional left icon. Tip taps go to mOnViewClickListener
 * with the bound position and id 0. Zero means unset for ids, icons and colours.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTxt;

/**
 * 默认显示样式
 */
public class ListTxtHolder extends BaseHolder<ListItem> {

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_tip)
    AppCompatTextView tvTip;
    @BindView(R.id.line_short)
    View lineShort;
    @BindView(R.id.line_long)
    View lineLong;
    @BindView(R.id.tv_value)
    AppCompatTextView tvValue;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;

    public ListTxtHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ListItem data, int position) {
        ListTxt item = (ListTxt) data.getItem();
        itemView.setVisibility(data.getVisible());
        // When both a background resource and a colour are non-zero, the colour set next replaces
        // the resource, so the colour wins.
        if (item.getBackgroud() != 0)
            itemView.setBackgroundResource(item.getBackgroud());
        if (item.getBackgroudColor() != 0)
            itemView.setBackgroundColor(item.getBackgroudColor());
        if (item.getTitleId() != 0) {
            tvTitle.setText(item.getTitleId());
        } else if (!TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
        }
        // The tip is hidden first on each bind so a reused row does not keep an earlier tip. Only
        // a non-zero tip id or a non-empty tip string shows it again.
        tvTip.setVisibility(View.INVISIBLE);
        // The listener is replaced on every bind so the position it captures matches the row now
        // shown.
        tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onViewClick(v, position, 0);
                }
            }
        });
        if (item.getTipId() != 0) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(item.getTipId());
        } else if (!TextUtils.isEmpty(item.getTip())) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(item.getTip());
        }
        if (item.getTipColor() != 0) {
            tvTip.setTextColor(item.getTipColor());
        }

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
        // LinkMovementMethod lets link spans inside the value text respond to taps.
        tvValue.setMovementMethod(LinkMovementMethod.getInstance());
        tvValue.setText(item.getValue());
        // Without an icon the image is GONE rather than INVISIBLE, so it takes up no space in the
        // row.
        if (item.getIcon() != 0) {
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.setImageResource(item.getIcon());
        } else {
            imgLeft.setVisibility(View.GONE);
        }
    }
}
