/*
 * Adapts a list of cargo entries for display and appends one extra row after the last entry, which
 * uses a separate add layout. getItemCount reports one more than the base count, and
 * getItemViewType marks that final position as type 1. getLayoutId and getHolder then pick the
 * layout and the holder for each type. Cargo rows show an entry's fields and pass taps on their
 * delete view to the base adapter's click listener.
 */
package com.gallarix.platform.mvp.ui.activity.external.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.ui.activity.external.model.CargoInfo;

import java.util.List;

public class CargoListAdapter extends DefaultAdapter<CargoInfo> {
    @Override
    public int getItemViewType(int position) {
        // Every position before the last is a data row (type 0), and the last one is the add row.
        // With three entries the count is 4, so positions 0 to 2 give 0 and position 3 gives 1.
        // With no entries the only position, 0, gives 1.
        if (position < getItemCount() - 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public BaseHolder<CargoInfo> getHolder(View v, int viewType) {
        if (viewType == 0) {
            return new ViewHolder(v);
        } else {
            return new AddViewHolder(v);
        }
    }

    public CargoListAdapter(List<CargoInfo> infos) {
        super(infos);
    }


    @Override
    public int getItemCount() {
        // The extra one is the add row. The base count covers only the entries.
        return super.getItemCount() + 1;
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.layout_cargo_list_item;
        } else {
            return R.layout.layout_external_add_item;
        }
    }

    static class AddViewHolder extends BaseHolder<CargoInfo> {

        public AddViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The add row shows fixed content, so binding ignores the data and position.
         */
        @Override
        public void setData(CargoInfo data, int position) {
        }
    }

    static class ViewHolder extends BaseHolder<CargoInfo> {
        TextView tvCargoType;
        TextView tvCargoName;
        TextView tvCargoNum;
        TextView tvCargoSpecification;
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the view fields that setData reads, so it must run before any binding.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void setData(CargoInfo data, final int position) {
            // The type is shown as is. Name, number and unit each get a fixed label prefix, and
            // the unit fills the specification line.
            tvCargoType.setText(data.getCargoType());
            tvCargoName.setText("货物名称:"+data.getCargoName());
            tvCargoNum.setText("货物数量:"+data.getCargoNum());
            tvCargoSpecification.setText("货物规格:"+data.getUnit());

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnViewClickListener!=null){
                        // The position captured at bind time and the tag 1 let the listener find
                        // the entry and tell a delete tap apart. Nothing is sent when no listener
                        // is set.
                        mOnViewClickListener.onViewClick(v,position,1);
                    }

                }
            });

        }
    }
}
