/*
 * Lists the options of one cascade level as buttons and highlights the one at selectIndex. Each
 * holder reads the index live through getSelectIndex from the adapter. So after setSelectIndex,
 * calling notifyItemChanged on the old and new positions is enough to restyle both.
 */
package com.gallarix.platform.widget.cargo;

import android.view.View;

import butterknife.ButterKnife;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

import java.util.List;

public class CargoChildAdapter extends DefaultAdapter<CargoModel.Child> {
    /**
     * The position in mInfos of the highlighted option. A value outside the list highlights
     * nothing.
     */
    private int selectIndex;

    public CargoChildAdapter(int selectIndex, List<CargoModel.Child> mInfos) {
        super(mInfos);
        this.selectIndex = selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public BaseHolder<CargoModel.Child> getHolder(View v, int viewType) {
        return new ViewHolder(v) {
            @Override
            public int getSelectIndex() {
                return CargoChildAdapter.this.selectIndex;
            }
        };
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_cargo_child_item;
    }

    static abstract class ViewHolder extends BaseHolder<CargoModel.Child> {
        CircleBackgroundTextView btnItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void setData(CargoModel.Child data, int index) {
            // The selected option gets no border and white text on blue. The others get a 1dp
            // border in the normal text colour on white. Both branches set stroke, text colour and
            // background, so a recycled view does not keep the other state's look.
            if (index == getSelectIndex()) {
                btnItem.setStrokeWidth(0);
                btnItem.setTextColor(getColor(R.color.white));
                btnItem.setBackgroundColor(getColor(R.color.blue));
            } else {
                btnItem.setStrokeWidth(ArmsUtils.dip2px(getContext(), 1));
                btnItem.setTextColor(getColor(R.color.txt_normal));
                btnItem.setBorderColor(getColor(R.color.txt_normal));
                btnItem.setBackgroundColor(getColor(R.color.white));
            }
            btnItem.setText(data.getTitle());
        }

        public abstract int getSelectIndex();
    }
}
