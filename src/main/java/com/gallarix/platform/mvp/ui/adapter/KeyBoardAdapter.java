/*
 * Shows KeyBoard keys as rows that share one layout, with one ViewHolder per key. Each key
 * supplies a background resource, a label, a click-enabled flag and an optional fixed height.
 * setData applies these to the row, and when the height is 0 it sizes the label from the label's
 * own measured width once layout has run.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.KeyBoard;

import java.util.List;

public class KeyBoardAdapter extends DefaultAdapter<KeyBoard> {

    public KeyBoardAdapter(List<KeyBoard> items) {
        super(items);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.layout_key_board_item;
    }

    @Override
    public BaseHolder<KeyBoard> getHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Only delegates to DefaultAdapter.setInfos; it adds no behavior.
     */
    @Override
    public void setInfos(List<KeyBoard> items) {
        super.setInfos(items);
    }

    static class ViewHolder extends BaseHolder<KeyBoard> {
        @BindView(R.id.tv_value)
        TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(KeyBoard data, int position) {
            itemView.setBackgroundResource(data.getResId());
            tvValue.setText(data.getTitle());
            // A key that is not click-enabled stays visible, but it cannot be clicked and its
            // label is shown in common_light_gray instead of txt_deep.
            itemView.setClickable(data.isClickEnable());
            tvValue.setTextColor(getColor(data.isClickEnable() ? R.color.txt_deep : R.color
                    .common_light_gray));
            int height = data.getHeight();
            if (height == 0) {
                // No fixed height: derive it from the measured width once laid out
                tvValue.post(new Runnable() {
                    @Override
                    public void run() {
                        // The measured width stays 0 until layout has run, which is why this code
                        // sits in a posted Runnable rather than running directly in setData.
                        int width = tvValue.getMeasuredWidth();
                        // The height is 1.16 times the width, truncated to int; for example, a
                        // width of 100 px gives 116 px and a width of 101 px gives 117 px.
                        tvValue.setHeight((int) (width * 1.16f));
                    }
                });
            } else {
                tvValue.setHeight(height);
            }
        }
    }
}
