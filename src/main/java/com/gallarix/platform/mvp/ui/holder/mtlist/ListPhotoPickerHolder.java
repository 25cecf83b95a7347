/*
 * Binds a ListPhotoPicker row. It applies the background and divider settings, then fills an
 * embedded RecyclerView with a three-column grid run by a new PhotoAdapter on every bind. The
 * listener given to setOnItemClickListener is passed to each new adapter, so it must be set before
 * setData for photo taps to reach it. The spacing decoration from the previous bind is kept in the
 * RecyclerView's tag until the next bind removes it.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.op.SpacesItemDecoration;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListPhotoPicker;
import com.gallarix.platform.mvp.ui.adapter.PhotoAdapter;

public class ListPhotoPickerHolder extends BaseHolder<ListItem> {
    RecyclerView rvList;
    View lineShort;
    View lineLong;
    private int width = Integer.MIN_VALUE;
    private PhotoAdapter photoAdapter;
    private DefaultAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Only stored here; it takes effect at the next setData, when it is handed to the newly built
     * PhotoAdapter.
     */
    public void setOnItemClickListener(DefaultAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public ListPhotoPickerHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void setData(ListItem itemItem, int position) {
        final ListPhotoPicker item = (ListPhotoPicker) itemItem.getItem();
        itemView.setVisibility(itemItem.getVisible());
        // The resource background is applied first and the color second, so when both are nonzero
        // the color replaces the resource. Zero means the current background is left as it is.
        if (item.getBackgroud() != 0) {
            itemView.setBackgroundResource(item.getBackgroud());
        }
        if (item.getBackgroudColor() != 0) {
            itemView.setBackgroundColor(item.getBackgroudColor());
        }
        // The decoration added by the previous bind is kept in the tag. Removing it first stops
        // spacing from stacking up each time a recycled holder is rebound.
        if(rvList.getTag() instanceof  SpacesItemDecoration) {
            rvList.removeItemDecoration((SpacesItemDecoration) rvList.getTag());
        }
        // Spacing is given in dp and converted to pixels. The column count passed here matches the
        // grid manager's below; both are 3.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(ArmsUtils.dip2px(getContext(),item.getPhotoPickerSpaceDp()), getColumns(item));
        rvList.addItemDecoration(spacesItemDecoration);
        rvList.setTag(spacesItemDecoration);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getColumns(item));
        rvList.setLayoutManager(layoutManager);
        ArmsUtils.configRecyclerView(rvList, layoutManager);
        // A new adapter per bind holds this row's item and photo paths. The position lets it
        // report which list row its photos belong to.
        photoAdapter = new PhotoAdapter(itemItem, item.getPath());
        photoAdapter.setPosition(position);
        photoAdapter.override(item.getOverrideWidth(), item.getOverrideHeight());
        photoAdapter.setOnItemClickListener(mOnItemClickListener);
        rvList.setAdapter(photoAdapter);
        // A negative lineType hides both dividers, 0 shows the short one and any positive value
        // shows the long one.
        if (item.getLineType() >= 0) {
            if (item.getLineType() == 0) {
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

    private int getColumns(ListPhotoPicker item) {
        return 3;
    }
}
