/*
 * Supplies the cargo list rows: the adapter fixes the row layout and creates one ViewHolder per
 * row, and each holder fills its bound views from one CargoInfo. The holder's fields are assigned
 * by the binding while the holder is constructed, so they exist before setData runs. setData also
 * colors the whole row by whether the item is marked as clicked.
 */
package com.gallarix.platform.mvp.ui.activity.waybill.child.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.ui.activity.external.model.CargoInfo;
import com.gallarix.platform.mvp.ui.adapter.BaseAdapter;

import java.util.List;

public class CargoInfoAdapter extends BaseAdapter<CargoInfo> {

    public CargoInfoAdapter(List<CargoInfo> infos) {
        super(infos);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_cargo_info_item;
    }

    @Override
    public BaseHolder<CargoInfo> getHolder(final View v, int viewType) {
        return new ViewHolder(v);
    }

    /**
     * Holder for one row; its view fields are package-visible so the binding class in this package
     * can assign and clear them.
     */
    public static class ViewHolder extends BaseHolder<CargoInfo> {

        CircleBackgroundTextView tvSequence;
        TextView tvTitle;
        TextView tvSize;
        CircleBackgroundTextView tvNumUnit;
        CircleBackgroundTextView tvWeight;
        CircleBackgroundTextView tvVolume;

        public ViewHolder(View itemView) {
            super(itemView);
            //view  subViews view绑定
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(CargoInfo data, int position) {
            tvTitle.setText(data.getCargoName() + "(" + data.getCargoType() + ")");
            // The shown sequence is one-based, so the row at position 0 displays "1".
            tvSequence.setText(String.valueOf(position + 1));
            tvSequence.setBackgroundColor(getColor(R.color.blue));
            // Count and unit are joined with an asterisk, so a count of 3 with unit "box" shows
            // "3*box".
            tvNumUnit.setText(data.getCargoNum() + "*" + data.getUnit());
            tvNumUnit.setBackgroundColor(getColor(R.color.light_blue));
            tvWeight.setText(data.getTotalWeight() + "kg");
            tvWeight.setBackgroundColor(getColor(R.color.line_unfinish));

            // The background is set in both branches because holders are reused for other rows;
            // without the else branch a recycled row would keep the highlighted color.
            if (data.isClick()) {
                itemView.setBackgroundColor(getColor(R.color.background));
            } else {
                itemView.setBackgroundColor(getColor(R.color.white));
            }
        }
    }
}
