/*
 * Shows a list of CargoInfo.DataBean items as rows built from one layout, with one ViewHolder per
 * row. DefaultAdapter asks getLayoutId and getHolder for each row, then calls the holder's setData
 * with the item and its position. setData fills the title, a 1-based sequence badge and three
 * colored badges for count, weight and volume, and tints the whole row by the item's checked flag.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.net.CargoInfo;

import java.util.List;

public class CargoInfoAdapter extends DefaultAdapter<CargoInfo.DataBean> {

    public CargoInfoAdapter(List<CargoInfo.DataBean> items) {
        super(items);
    }

    /**
     * The position is ignored: every row uses the same layout.
     */
    @Override
    public int getLayoutId(int position) {
        return R.layout.layout_cargo_info_item;
    }

    @Override
    public BaseHolder<CargoInfo.DataBean> getHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseHolder<CargoInfo.DataBean> {

        @BindView(R.id.tv_sequence)
        CircleBackgroundTextView tvSequence;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_size)
        TextView tvSize;

        @BindView(R.id.tv_num_unit)
        CircleBackgroundTextView tvNumUnit;

        @BindView(R.id.tv_weight)
        CircleBackgroundTextView tvWeight;

        @BindView(R.id.tv_volume)
        CircleBackgroundTextView tvVolume;

        public ViewHolder(View itemView) {
            super(itemView);
            // Assigns the annotated fields from itemView; setData relies on them being non-null.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(CargoInfo.DataBean data, int position) {
            // The title is the name followed by the type in parentheses, e.g. name Steel and type
            // Bulk give Steel(Bulk).
            tvTitle.setText(data.getCargoName() + "(" + data.getCargoType() + ")");
            // Adapter positions start at 0, so the first row's badge shows 1.
            tvSequence.setText(String.valueOf(position + 1));
            tvSequence.setBackgroundColor(getColor(R.color.blue));

            // Count and unit are joined with an asterisk, e.g. 10 and box give 10*box; weight and
            // volume below are joined to their units with no separator.
            tvNumUnit.setText(data.getCargoNumber() + "*" + data.getCargoNumberUnit());
            tvNumUnit.setBackgroundColor(getColor(R.color.light_blue));

            tvWeight.setText(data.getCargoWeight() + data.getCargoWeightUnit());
            tvWeight.setBackgroundColor(getColor(R.color.line_unfinish));

            tvVolume.setText(data.getCargoVolume() + data.getCargoVolumeUnit());
            tvVolume.setBackgroundColor(getColor(R.color.yellow_boder));

            // Both branches set the background because holders are reused for other items; without
            // the else a row could keep the checked color of an earlier item.
            if (data.isChecked()) {
                itemView.setBackgroundColor(getColor(R.color.background));
            } else {
                itemView.setBackgroundColor(getColor(R.color.white));
            }
        }
    }
}
