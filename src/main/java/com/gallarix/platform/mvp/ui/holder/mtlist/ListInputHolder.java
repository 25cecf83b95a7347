/*
 * Binds a ListItem whose item is a ListInput into a row with one labelled text field: title,
 * optional tip, input limits, hint, left icon and underline. Text the user types goes back through
 * a TextWatcher into the ListInput's value and, when one is set, its inputWatcher. The holder is
 * reused for different items, so setData first detaches the previous watcher, which it finds
 * through etValue's tag. It writes the new value and attaches the new watcher only after setText.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.platform.mvp.model.entity.mtlist.ListInput;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;

public class ListInputHolder extends BaseHolder<ListItem> {
    AppCompatTextView tvTitle;
    AppCompatTextView tvTip;
    AppCompatEditText etValue; // 输入框
    View lineShort; // 下划线
    View lineLong; // 下划线
    ImageView imgLeft;
    FrameLayout flLeft;

    /**
     * Holds the newest watcher; removing it on the next bind goes through the tag instead.
     */
    private TextWatcher textWatcher;

    public ListInputHolder(View view) {
        super(view);
    }

    @Override
    public void setData(final ListItem listItem, final int position) {
        // 列表数据
        final ListInput data = (ListInput) listItem.getItem();
        itemView.setVisibility(listItem.getVisible());
        if (data.getBackgroud() != 0) {
            itemView.setBackgroundResource(data.getBackgroud());
        }
        if (data.getBackgroudColor() != 0) {
            itemView.setBackgroundColor(data.getBackgroudColor());
        }
        // A resource id takes precedence over the plain string; the tip and the hint follow the
        // same order.
        if (data.getTitleId() != 0) {
            tvTitle.setText(data.getTitleId());
        } else if (!TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setText(data.getTitle());
        }
        etValue.setVisibility(View.VISIBLE);
        // The tip starts hidden and becomes visible only when a resource id or non-empty text is
        // supplied.
        tvTip.setVisibility(View.INVISIBLE);
        if (data.getTipId() != 0) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(data.getTipId());
        } else if (!TextUtils.isEmpty(data.getTip())) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(data.getTip());
        }
        // A non-zero tip colour also makes the tip clickable.
        if (data.getTipColor() != 0) {
            tvTip.setTextColor(data.getTipColor());
            tvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position, 0); // 提示文本点击，ID传0
                }
            });
        }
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

        // set操作会回调TextWatch，会改变原先的值，添加切换
        if(etValue.getTag() != null && etValue.getTag() instanceof TextWatcher){
            etValue.removeTextChangedListener((TextWatcher) etValue.getTag());
        }

        // A maximum of 0 or less means no limit; the empty filter array removes a limit left over
        // from an earlier item.
        if (data.getMaxLength() > 0) {
            etValue.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(data.getMaxLength())
            });
        } else {
            etValue.setFilters(new InputFilter[0]);
        }
        // The input type changes only when the value is positive; otherwise the field keeps its
        // current type.
        if (data.getInputType() > 0) {
            etValue.setInputType(data.getInputType());
        }

        if (data.getHintId() != 0) {
            etValue.setHint(data.getHintId());
        } else if (!TextUtils.isEmpty(data.getHint())) {
            etValue.setHint(data.getHint());
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (data.inputWatcher != null) {
                    data.inputWatcher.afterTextChanged(data, editable.toString());
                }
                // The value is stored after inputWatcher runs, so the callback sees the data still
                // holding the previous value while it receives the new text.
                data.setValue(editable.toString());
            }
        };
        // This runs before the new watcher is attached, so loading the stored value calls neither
        // inputWatcher nor setValue.
        etValue.setText(data.getValue());
        etValue.addTextChangedListener(textWatcher);
        etValue.setTag(textWatcher); // 添加tag

        // An icon of 0 hides the image with GONE, so it takes no space.
        if (data.getIcon() != 0) {
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.setImageResource(data.getIcon());
        } else {
            imgLeft.setVisibility(View.GONE);
        }
    }
}
