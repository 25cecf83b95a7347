/*
 * Shows SelectItem rows, gives the last row a different line status, and reports clicks and long
 * clicks together with the row's item. It builds its own holders so it can hand every holder the
 * same pair of bridge listeners, which pass holder clicks on to the item listeners.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.SelectItem;
import com.gallarix.platform.mvp.ui.holder.SelectHolder;

import java.util.List;

public class SelectListAdapter extends DefaultAdapter<SelectItem> {

    public SelectListAdapter(List<SelectItem> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<SelectItem> getHolder(View v, int viewType) {
        return new SelectHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_select_item;
    }

    @Override
    public void onBindViewHolder(BaseHolder<SelectItem> holder, int position) {
        super.onBindViewHolder(holder, position);
        SelectHolder selectHolder = (SelectHolder) holder;
        // Only the last row gets false from setLineStatus; every other row gets true.
        selectHolder.setLineStatus(position != getItemCount() - 1);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(getLayoutId(viewType), parent, false);
        final BaseHolder<SelectItem> holder = getHolder(view, viewType);
        // Both bridges are created once, on the first holder, and shared by every later holder, so
        // the viewType they report is the one captured on that first call. A click whose position
        // is outside mInfos still reaches the listener, but with a null item.
        if (mOnViewClickListener == null) {
            mOnViewClickListener = new BaseHolder.OnViewClickListener() {
                @Override
                public void onViewClick(View view, int pos, int type) {
                    if (mOnItemClickListener != null) {

                        if (mInfos != null && pos >= 0 && pos < mInfos.size()) {
                            mOnItemClickListener.onItemClick(view, viewType, mInfos.get(pos), pos, type);
                        } else {
                            mOnItemClickListener.onItemClick(view, viewType, null, pos, type);
                        }
                    }
                }
            };
        }

        // Same bridge for long clicks: it does nothing while no long click listener is set.
        if (mOnViewLongClickListener == null) {
            mOnViewLongClickListener = new BaseHolder.OnViewClickListener() {
                @Override
                public void onViewClick(View view, int pos, int type) {
                    if (mOnItemLongClickListener != null) {
                        if (mInfos != null && pos >= 0 && pos < mInfos.size()) {
                            mOnItemLongClickListener.onItemClick(view, viewType, mInfos.get(pos), pos, type);
                        } else {
                            mOnItemLongClickListener.onItemClick(view, viewType, null, pos, type);
                        }
                    }

                }
            };
        }
        holder.setOnItemClickListener(mOnViewClickListener);
        holder.setOnViewLongClickListener(mOnViewLongClickListener);
        return holder;
    }
}
