/*
 * Lists the photo strings of one ListItem. Each row is a PhotoHolder that receives the item, a
 * position, and a width and height ratio, which is 4 by 3 unless override changes it.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.View;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.ui.holder.PhotoHolder;

import java.util.List;

public class PhotoAdapter extends DefaultAdapter<String> {
    private int overrideWidth = 4;
    private int overrideHeight = 3;
    private int position;
    private ListItem listItem;

    public void setPosition(int position) {
        this.position = position;
    }

    public PhotoAdapter(ListItem item, List<String> infos) {
        super(infos);
        this.listItem = item;
    }


    public void override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
    }


    public void setData(ListItem item, List<String> infos){
        // Replaces the list reference and the item without notifying the view.
        this.mInfos = infos;
        this.listItem = item;
    }

    @Override
    public BaseHolder<String> getHolder(View v, int viewType) {
        // Position, item and size are copied into each holder when it is created, so setPosition,
        // override and setData only affect holders built afterwards.
        PhotoHolder holder = new PhotoHolder(v, listItem);
        holder.setPosition(position);
        holder.setListItem(listItem);
        holder.override(overrideWidth, overrideHeight);
        return holder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_photo_item;
    }
}
