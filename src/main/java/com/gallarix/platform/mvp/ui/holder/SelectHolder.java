/*
 * Shows a SelectItem's text in a row, while setLineStatus lets the caller show or hide the divider
 * below it.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.SelectItem;

public class SelectHolder extends BaseHolder<SelectItem> {

    @BindView(R.id.tv_centent)
    TextView tvCentent;
    @BindView(R.id.tv_line)
    View tvLine;

    public SelectHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(SelectItem data, int position) {
        tvCentent.setText(data.getContent());
    }

    public void setLineStatus(boolean showLine) {
        // INVISIBLE hides the divider but keeps its space, so row heights stay the same whether or
        // not the line shows.
        if(!showLine)
            tvLine.setVisibility(View.INVISIBLE);
        else
            tvLine.setVisibility(View.VISIBLE);
    }

}
