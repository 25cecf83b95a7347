/*
 * Binds a PathItem into a route row: the title goes in a circular badge, then the address, then a
 * progress line that is shown or hidden per item. An optional colour overrides the badge and
 * address colours.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.arms.widget.LineProgressBar;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.PathItem;

public class PathHolder extends BaseHolder<PathItem> {

    @BindView(R.id.tv_title)
    CircleBackgroundTextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.v_line)
    LineProgressBar vLine;

    public PathHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(PathItem data, int position) {
        tvTitle.setText(data.getTitle());
        // Removing the movement method stops the badge text from scrolling or handling link
        // touches.
        tvTitle.setMovementMethod(null);
        tvAddress.setText(data.getAddress());
        vLine.setHighLightColor(getContext().getResources().getColor(R.color.blue));
        // A colour of 0 means no override: the badge background and address colour are left as
        // they are.
        if(data.getBoderColor()!=0){
            tvTitle.setBackgroundColor(data.getBoderColor());
            tvAddress.setTextColor(data.getBoderColor());
        }
        if (data.isLineEnable()) {
            vLine.setVisibility(View.VISIBLE);
            // A negative rate leaves the bar at whatever rate it already shows.
            if(data.getRate()>=0)
                vLine.setRate(data.getRate());
        } else {
            vLine.setVisibility(View.GONE);
        }
    }
}
