/*
 * Shows a chain of cascading choices, one level per row, with each level's options in a nested
 * flex-wrapped list. The first element of mInfos is the root. Both the row count and the row
 * contents come from following getSelect down from that root. Picking another option changes which
 * rows exist below it, so the holder reports the change and the adapter refreshes everything.
 */
package com.gallarix.platform.widget.cargo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.platform.R;
import com.gallarix.platform.utils.CommonUtils;

import java.util.List;

public class CargoAdapter extends DefaultAdapter<CargoModel.Child> {

    public CargoAdapter(List<CargoModel.Child> mInfos) {
        super(mInfos);
    }

    @Override
    public void onBindViewHolder(BaseHolder<CargoModel.Child> holder, int position) {
        holder.setData(getItem(position), position);
    }

    @Override
    public BaseHolder<CargoModel.Child> getHolder(View v, int viewType) {
        return new ViewHolder(v) {
            @Override
            public void notifyDataSetChanged(int position) {
                // A new choice in row position changes the chain below it, and may change the row
                // count, so the whole list is refreshed. Rows above rebind from their stored selection.
                CargoAdapter.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Only the first element is used, and any later elements are ignored.
        if (mInfos.size() > 0) {
            return getItemCount(mInfos.get(0));
        } else {
            return 0;
        }
    }

    /**
     * Counts levels down the selected path and stops at a node without children. For root, then A,
     * then B where B has no children, the count is 1 + 1 + 0 = 2 rows, showing root and A.
     */
    private int getItemCount(CargoModel.Child child) {
        if (child == null || CommonUtils.isEmpty(child.getChilds())) {
            return 0;
        } else {
            return getItemCount(child.getSelect()) + 1;
        }
    }

    @Override
    public CargoModel.Child getItem(int position) {
        if (mInfos.size() > 0) {
            return getItem(position, mInfos.get(0));
        }
        // With an empty list this falls back to the base adapter's lookup.
        return super.getItem(position);
    }

    /**
     * Walks position steps along getSelect. Position 0 returns the root and position 1 returns the
     * root's selection.
     */
    private CargoModel.Child getItem(int position, CargoModel.Child child) {
        if (position <= 0) {
            return child;
        } else {
            return getItem(position - 1, child.getSelect());
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_cargo_dialog_item;
    }

    static abstract class ViewHolder extends BaseHolder<CargoModel.Child> {
        TextView tvTitle;
        RecyclerView rvList;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void setData(CargoModel.Child data, int index) {
            tvTitle.setText(data.getName());
            // A new child adapter is built on every bind, seeded with the level's stored
            // selectIndex, so the selection survives rebinding.
            CargoChildAdapter adapter = new CargoChildAdapter(data.getSelectIndex(), data.getChilds());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int viewType, Object data2, int position, int id) {
                    // Tapping the option that is already selected does nothing. Otherwise the
                    // model, the child adapter and the two affected option cells are updated
                    // before the outer list refreshes.
                    if (position != data.getSelectIndex()) {
                        data.setSelectIndex(position);
                        adapter.setSelectIndex(position);
                        adapter.notifyItemChanged(data.getPreSelectIndex());
                        adapter.notifyItemChanged(data.getSelectIndex());
                        notifyDataSetChanged(index);
                    }
                }
            });
            // Options flow left to right and wrap. Vertical scrolling is switched off, so the
            // inner list does not scroll inside the outer one.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // With no item animator, the old and new option cells change style at once.
            rvList.setItemAnimator(null);
            rvList.setLayoutManager(flexboxLayoutManager);
            rvList.setAdapter(adapter);
        }

        public abstract void notifyDataSetChanged(int position);
    }
}
