/*
 * Binds a ListItem whose item is a ListMultipleInput into a row with a title, tip, underline, left
 * icon and a horizontal set of labelled text fields, one per label. Each field comes from
 * layout_multi_input_item and is kept, together with its label, in the parallel lists editTextList
 * and textViewList. These lists are rebuilt only when the label count changes. On every bind each
 * field gets its label, hint, length limit and value from the data, plus a new TextWatcher that
 * writes its text back into the data at that field's own index.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListMultipleInput;

import java.util.ArrayList;
import java.util.List;

public class ListMultiInputHolder extends BaseHolder<ListItem> {
    AppCompatTextView tvTitle;
    AppCompatTextView tvTip;

    LinearLayout llContainer;

    View lineShort; // 下划线
    View lineLong; // 下划线
    ImageView imgLeft;
    FrameLayout flLeft;

    /**
     * Both lists are parallel: index i in each belongs to the same inflated item and to label i.
     */
    List<TextView> textViewList;
    List<EditText> editTextList;

    public ListMultiInputHolder(View view) {
        super(view);
    }

    @Override
    public void setData(final ListItem listItem, final int position) {
        // 列表数据
        final ListMultipleInput data = (ListMultipleInput) listItem.getItem();
        itemView.setVisibility(listItem.getVisible());
        if (data.getBackgroud() != 0) {
            itemView.setBackgroundResource(data.getBackgroud());
        }
        if (data.getBackgroudColor() != 0) {
            itemView.setBackgroundColor(data.getBackgroudColor());
        }
        if (data.getTitleId() != 0) {
            tvTitle.setText(data.getTitleId());
        } else if (!TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setText(data.getTitle());
        }

        // The tip starts hidden and shows only for a resource id or non-empty text; a resource id
        // takes precedence, as it does for the title.
        tvTip.setVisibility(View.INVISIBLE);
        if (data.getTipId() != 0) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(data.getTipId());
        } else if (!TextUtils.isEmpty(data.getTip())) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(data.getTip());
        }
        if (data.getTipColor() != 0) {
            tvTip.setTextColor(data.getTipColor());
            tvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, position, 0); // 提示文本点击，ID传0
                }
            });
        }
        // 0 shows the short underline, any positive value the long one, and a negative value hides
        // both.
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

        // 首次绑定或标签数量变化时按标签数量创建输入项
        if (editTextList == null || editTextList.size() != data.getLabels().size()) {
            // The container holds only the input items built here.
            llContainer.removeAllViews();
            textViewList = new ArrayList<>();
            editTextList = new ArrayList<>();
            for (int i = 0; i < data.getLabels().size(); i++) {
                // The view is inflated without a parent, and its layout params are set right
                // after: width 0 with weight 1 gives every item an equal share of the container's
                // width.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_multi_input_item, null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                view.setLayoutParams(layoutParams);
                EditText etValue = view.findViewById(R.id.et_value);
                // An input type of -1 keeps the layout's own type when the field is created; the
                // per-bind code below applies only positive values.
                if (data.getInputType() != -1) {
                    etValue.setInputType(data.getInputType());
                }
                editTextList.add(etValue);
                TextView tvLabel = view.findViewById(R.id.tv_label);
                textViewList.add(tvLabel);
                llContainer.addView(view);
            }
        }

        for (int i = 0; i < editTextList.size(); i++) {
            final EditText etValue = editTextList.get(i);
            final TextView tvLabel = textViewList.get(i);
            // The hints list may be shorter than the labels; a missing entry gives a null hint,
            // which clears any hint from an earlier bind. Example: 3 labels and 1 hint leave
            // fields 1 and 2 without a hint.
            String hint = i < data.getHints().size() ? data.getHints().get(i) : null;
            tvLabel.setText(data.getLabels().get(i));
            // A maximum of 0 or less removes any earlier length limit through the empty filter
            // array.
            if (data.getMaxLength() > 0) {
                etValue.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(data.getMaxLength())
                });
            } else {
                etValue.setFilters(new InputFilter[0]);
            }
            if (data.getInputType() > 0) {
                etValue.setInputType(data.getInputType());
            }

            etValue.setHint(hint);

            // set操作会回调TextWatch，会改变原先的值，添加切换
            if (etValue.getTag() != null && etValue.getTag() instanceof TextWatcher) {
                etValue.removeTextChangedListener((TextWatcher) etValue.getTag());
            }

            // The loop variable is copied into a final local so each watcher writes to its own
            // slot; field 2, for example, always calls setValue(2, ...).
            final int finalI = i;
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    data.setValue(finalI, editable.toString());
                }
            };
            // getValues needs at least as many entries as there are labels. The text is set before
            // the watcher is attached, so loading it does not call setValue.
            etValue.setText(data.getValues().get(i));
            etValue.addTextChangedListener(textWatcher);
            etValue.setTag(textWatcher); // 添加tag
        }

        // An icon of 0 hides the image with GONE, so it takes no space.
        if (data.getIcon() != 0) {
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.setImageResource(data.getIcon());
        } else {
            imgLeft.setVisibility(View.GONE);
        }

    }
}
