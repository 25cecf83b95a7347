/*
 * Binds each row of a DefaultAdapter. For WayBillItem rows that carry a list item, the holder
 * receives that list item instead of the row. Other WayBillItem rows are passed as they are. Rows
 * of any other type are passed only when the position is inside the list.
 */
package com.gallarix.platform.mvp.ui.adapter;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.platform.mvp.model.entity.WayBillItem;

import java.util.List;

public abstract class BaseAdapter<T> extends DefaultAdapter<T> {
    public BaseAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        T info=mInfos.get(position);
        if (info instanceof WayBillItem) {
            WayBillItem wayBillItem = (WayBillItem) info;
            if (wayBillItem.getListItem() != null) {
                holder.setData(wayBillItem.getListItem(), position);
            } else {
                holder.setData(mInfos.get(position), position);
            }
        } else {
            if (position < mInfos.size()) {
                holder.setData(mInfos.get(position), position);
            }
        }
    }
}
