/*
 * Shows one route step in a row: the step's action string goes into the icon-font view on the left
 * and its instruction text into the title. The vLine view is bound but not changed here.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.view.View;

import butterknife.BindView;

import com.amap.api.services.route.TruckStep;
import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;

public class DriveSegmentHolder extends BaseHolder<TruckStep> {

    @BindView(R.id.tv_left_icon)
    IconFontTextView tvLeftIcon;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.v_line)
    View vLine;

    public DriveSegmentHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(TruckStep data, int position) {
        tvLeftIcon.setText(data.getAction());
        String description=data.getInstruction();

        tvTitle.setText(description);
    }
}
