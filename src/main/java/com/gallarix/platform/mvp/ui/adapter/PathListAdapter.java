/*
 * Lists PathItem rows, each bound by a PathHolder on the path item layout.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.View;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.PathItem;
import com.gallarix.platform.mvp.ui.holder.PathHolder;

import java.util.List;

public class PathListAdapter extends DefaultAdapter<PathItem> {

    public PathListAdapter(List<PathItem> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<PathItem> getHolder(View v, int viewType) {
        // Every view type gets this same holder.
        return new PathHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_path_item;
    }
}
