/*
 * Binds a ListRadio row: background, red dot, left icon, title and dividers, then a RadioGroup
 * rebuilt with one button per option in getSimpleSelects(). The current choice lives in the
 * ListRadio's select object. The button whose value equals it starts checked, and checking a
 * button writes the chosen option back into the ListRadio. As a result the data model, not the
 * view, holds the answer when the holder is recycled.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.utils.LogUtils;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListRadio;

public class ListRadioHolder extends BaseHolder<ListItem> {
    IconFontTextView tvRedDot;
    IconFontTextView txtLeft;
    ImageView imgLeft;
    FrameLayout flLeft;
    AppCompatTextView tvTitle;
    RadioGroup radioGroup;
    View lineShort;
    View lineLong;

    public ListRadioHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void setData(ListItem itemItem, int position) {
        final ListRadio data = (ListRadio) itemItem.getItem();
        itemView.setVisibility(itemItem.getVisible());
        // The icon frame starts hidden and reappears only if an image or an icon-font glyph is
        // supplied. An image resource wins over a glyph.
        flLeft.setVisibility(View.GONE);
        if (data.getBackgroud() != 0) {
            itemView.setBackgroundResource(data.getBackgroud());
        }
        if (data.getBackgroudColor() != 0) {
            itemView.setBackgroundColor(data.getBackgroudColor());
        }
        if (data.isDotEnable()) {
            tvRedDot.setVisibility(View.VISIBLE);
        } else {
            tvRedDot.setVisibility(View.INVISIBLE);
        }
        if (data.getIcon() != 0) {
            flLeft.setVisibility(View.VISIBLE);
            txtLeft.setVisibility(View.INVISIBLE);
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.setImageResource(data.getIcon());
        } else if (!TextUtils.isEmpty(data.getIconFont())) {
            flLeft.setVisibility(View.VISIBLE);
            txtLeft.setVisibility(View.VISIBLE);
            imgLeft.setVisibility(View.INVISIBLE);
            txtLeft.setText(data.getIconFont());
        }
        // The icon color is applied whenever it is set, even when the image icon is the one shown.
        if (data.getIconColor() != 0) {
            txtLeft.setTextColor(data.getIconColor());
        }

        // A string resource id takes precedence over a plain title. With neither, tvTitle keeps
        // its current text.
        if (data.getTitleId() != 0) {
            tvTitle.setText(data.getTitleId());
        } else if (!TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setText(data.getTitle());
        }

        ListRadio.SimpleSelect select = data.getSelect();
        // A missing selection is replaced with an empty SimpleSelect and stored, so the value
        // comparison below and later readers always have an object.
        if (select == null) {
            select = new ListRadio.SimpleSelect();
            data.setSelect(select);
        }

        // Buttons and check state from a previous bind are cleared before this row's options are
        // added.
        radioGroup.removeAllViews();
        radioGroup.clearCheck();
        for (int i = 0; i < data.getSimpleSelects().size(); i++) {
            final ListRadio.SimpleSelect item = data.getSimpleSelects().get(i);
            final RadioButton radioButton = new RadioButton(getContext());
            // The button id is the option's index, which is how the listener maps a checked id
            // back to getSimpleSelects().
            radioButton.setId(i);
            radioButton.setText(item.getTitle());
            // Zero width with weight 1 gives every button an equal share of the group.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            // Each option's value is dereferenced, so a null value in an option throws here.
            if (item.getValue().equals(select.getValue())) {
                radioButton.setChecked(true);
                radioGroup.check(i);
            }
            radioButton.setTextColor(getContext().getResources().getColor(R.color.txt_normal));
            radioButton.setLayoutParams(layoutParams);
            radioGroup.addView(radioButton);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton item = radioGroup.findViewById(checkedId);
                // clearCheck reports an id of -1, for which findViewById returns null. Only a real
                // button therefore updates the selection.
                if (item != null) {
                    LogUtils.debugInfo("onCheckedChanged", checkedId + "");
                    data.setSelect(data.getSimpleSelects().get(checkedId));
                }
            }
        });

        // A negative lineType hides both dividers, 0 shows the short one and a positive value
        // shows the long one.
        if (data.getLineType() >= 0) {
            if (data.getLineType() == 0) {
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

    }
    @Override
    public void onClick(View view) {

    }
}
