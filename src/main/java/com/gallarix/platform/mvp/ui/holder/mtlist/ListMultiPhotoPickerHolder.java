/*
 * Binds a ListMultiPhotoPicker row: a title and a grid of photos shown through a PhotoAdapter
 * inside a nested RecyclerView. Each bind sets visibility and background, swaps in a fresh spacing
 * decoration and a grid layout sized by the photo count, then reuses the adapter already attached
 * to the list or creates one. The adapter receives the row position, size overrides, the click
 * listener given through setOnItemClickListener and, when startX is positive, a computed start
 * offset. Last, the picker item gets the hosting activity and a listener through which it can ask
 * the adapter to redraw one photo.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.ItemClickListener;
import com.gallarix.arms.widget.SpacingItemDecoration;
import com.gallarix.arms.utils.DensityUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListMultiPhotoPicker;
import com.gallarix.platform.mvp.ui.adapter.PhotoAdapter;

import java.util.List;

public class ListMultiPhotoPickerHolder extends BaseHolder<ListItem> {

    /**
     * Kept across binds; each bind replaces it with the adapter already attached to rvList, if
     * there is one.
     */
    private PhotoAdapter photoAdapter;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Must be set before setData to reach the adapter, because it is copied into the adapter only
     * while binding.
     */
    private ItemClickListener.OnItemClickListener mOnItemClickListener;
    private ListMultiPhotoPicker.Listener listener;


    public ListMultiPhotoPickerHolder(View view) {
        super(view);
    }

    /**
     * Two columns for zero to two photos, three for three or more or when the list is null; for
     * example one photo gives max(2, 1) = 2 columns and five photos give 3.
     */
    private int getColumns(ListMultiPhotoPicker listItem) {
        return listItem.getPhotos() != null && listItem.getPhotos().size() < 3 ? Math.max(2, listItem.getPhotos().size()) : 3;
    }

    @Override
    public void setData(ListItem listItem, int position) {
        ListMultiPhotoPicker photoPicker = (ListMultiPhotoPicker) listItem.getItem();
        itemView.setVisibility(listItem.getVisible());
        // A value of -1 means unset; when both are set, the color is applied second and replaces
        // the resource.
        if (photoPicker.getBackgroud() != -1) {
            itemView.setBackgroundResource(photoPicker.getBackgroud());
        }
        if (photoPicker.getBackgroudColor() != -1) {
            itemView.setBackgroundColor(photoPicker.getBackgroudColor());
        }
        // The previous bind's decoration is kept in the tag and removed first, otherwise the
        // offsets would add up on every rebind.
        if (rvList.getTag() instanceof SpacingItemDecoration) {
            rvList.removeItemDecoration((SpacingItemDecoration) rvList.getTag());
        }
        int space = DensityUtils.dp2px(getContext(), photoPicker.getPhotoPickerSpaceDp());
        int col = getColumns(photoPicker);
        // Each cell gets half the horizontal spacing on both sides, cells in the first row
        // (positions below the span count) a full top gap, and a half bottom gap when getSpNum()
        // is -1 or greater than the position.
        SpacingItemDecoration decoration = new SpacingItemDecoration(space, col) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                outRect.right = gethSpacePx() / 2;
                outRect.left = gethSpacePx() / 2;
                int spNum = getSpNum();
                if (itemPosition < getSpanCount()) {
                    outRect.top = getvSpacePx();
                }
                if (spNum == -1 || spNum > itemPosition) {
                    outRect.bottom = getvSpacePx() / 2;
                }
            }
        };
        rvList.addItemDecoration(decoration);
        rvList.setTag(decoration);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getColumns(photoPicker));
        rvList.setLayoutManager(layoutManager);
        DensityUtils.bindLayoutManager(rvList, layoutManager);
        tvTitle.setText(photoPicker.getTitle());
        if (rvList.getAdapter() != null) {
            photoAdapter = (PhotoAdapter) rvList.getAdapter();
        }
        if (photoAdapter!=null){
            List adapterList = photoAdapter.getPhotos();
            List photos = photoPicker.getPhotos();
    
            // The adapter is refreshed only when either list is null or empty, or their first
            // elements differ by reference.
            if (adapterList==null||photos==null||adapterList.isEmpty()||photos.isEmpty()||adapterList.get(0)!=photos.get(0)){
                photoAdapter.setPhotos(photoPicker.getPhotos());
                photoAdapter.notifyDataSetChanged();
            }
        }else {
            photoAdapter = new PhotoAdapter(listItem,photoPicker.getPhotos());
            rvList.setAdapter(photoAdapter);
        }
        if (photoPicker.getStartX() > 0) {//自适应布局边距
            // Worked example: screen width 1080 px, startX 30, space 20 px and 3 columns give
            // (1080 - 60 - 60) / 3 = 320 px.
            int startOffset = (DensityUtils.getScreenWidth( getContext()) - photoPicker.getStartX() * 2 - space * col) / col;
            photoAdapter.setStartOffset(startOffset);

        }
        photoAdapter.setHolderPosition(position);
        photoAdapter.setOverrideSize(photoPicker.getOverrideWidth(), photoPicker.getOverrideHeight());

        photoAdapter.setOnItemClickListener(mOnItemClickListener);
        rvList.setAdapter(photoAdapter);
        if (getContext() instanceof BaseActivity) {
            photoPicker.setActivity(( BaseActivity) getContext());
        }
        // Replaced on every bind; the callback goes through the photoAdapter field, so a refresh
        // redraws the given photo in whichever adapter this holder holds at that moment.
        photoPicker.setListener(new ListMultiPhotoPicker.Listener() {
            @Override
            public void onRefresh(int position) {
                
                photoAdapter.notifyItemChanged(position);
            }
        });
    }

 
 

    public void setOnItemClickListener(ItemClickListener.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
