/*
 * Binds a ListItem whose item is a ListFixedPhotoPicker into a grid of photos inside rvList, and
 * applies its background and underline. Each setData creates a new spacing decoration,
 * GridLayoutManager and PhotoAdapter, all taking their column count from getColumns. The
 * decoration is stored in the RecyclerView's tag so that the next bind can remove it. The listener
 * given to setOnItemClickListener is passed to each new adapter, so only adapters built after it
 * is set receive it.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.op.SpacesItemDecoration;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.mvp.model.entity.mtlist.ListFixedPhotoPicker;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.ui.adapter.PhotoAdapter;

public class ListFiexPhotoPickerHolder extends BaseHolder<ListItem> {

    private PhotoAdapter photoAdapter;

    RecyclerView rvList;
    View lineShort; // 下划线
    View lineLong; // 下划线

    /**
     * Read at bind time and handed to the adapter; set it before setData.
     */
    private DefaultAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(DefaultAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ListFiexPhotoPickerHolder(View view) {
        super(view);
    }

    /**
     * Example: 1 temp path and 4 default paths give a maximum of 4, so 3 columns. Two empty lists
     * give 0, so 2 columns.
     */
    private int getColumns(ListFixedPhotoPicker listPhotoPicker) {
        int count = Math.max(listPhotoPicker.getTempPath().size(), listPhotoPicker.getDefaultPath().size()); // 求出最大的数量
        return count < 3 ? 2 : 3; // 设置为2或3列
    }

    @Override
    public void setData(ListItem data, int position) {
        itemView.setVisibility(data.getVisible());
        ListFixedPhotoPicker listPhotoPicker = (ListFixedPhotoPicker) data.getItem();
        if (listPhotoPicker.getBackgroud() != 0) {
            itemView.setBackgroundResource(listPhotoPicker.getBackgroud());
        }
        if (listPhotoPicker.getBackgroudColor() != 0) {
            itemView.setBackgroundColor(listPhotoPicker.getBackgroudColor());
        }
        // 首先删除之前的ItemDecoration
        if (rvList.getTag() instanceof SpacesItemDecoration) {
            rvList.removeItemDecoration((SpacesItemDecoration) rvList.getTag());
        }
        // The spacing is the item's dp value converted to pixels; it uses the same column count as
        // the layout manager so the gaps match the grid.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(ArmsUtils.dip2px(getContext(), listPhotoPicker.getPhotoPickerSpaceDp()), getColumns(listPhotoPicker));
        rvList.addItemDecoration(itemDecoration);
        // 设置tag,下次删除用
        rvList.setTag(itemDecoration);
        // 使用GridLayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getColumns(listPhotoPicker));
        rvList.setLayoutManager(gridLayoutManager);
        // The adapter is built from the temp path list and replaced on every bind.
        photoAdapter = new PhotoAdapter(data, listPhotoPicker.getTempPath());
        photoAdapter.setOnItemClickListener(mOnItemClickListener);
        photoAdapter.override(listPhotoPicker.getOverrideWidth(), listPhotoPicker.getOverrideHeight());
        // 设置Adapter的position
        photoAdapter.setPosition(position);
        rvList.setAdapter(photoAdapter);
        ArmsUtils.configRecyclerView(rvList, gridLayoutManager);
        // 0 shows the short underline, any positive value the long one, and a negative value hides
        // both.
        if (listPhotoPicker.getLineType() >= 0) {
            if (listPhotoPicker.getLineType() == 0) {
                lineShort.setVisibility(View.VISIBLE);
                lineLong.setVisibility(View.INVISIBLE);
            } else {
                lineShort.setVisibility(View.INVISIBLE);
                lineLong.setVisibility(View.VISIBLE);
            }
        } else {
            lineShort.setVisibility(View.INVISIBLE);
            lineLong.setVisibility(View.INVISIBLE);
        }
    }
}
