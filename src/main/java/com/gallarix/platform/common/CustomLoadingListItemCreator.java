/*
 * Builds the row in code instead of from a layout: a full-width frame whose padding surrounds a
 * square progress bar centred inside it.
 */
package com.gallarix.platform.common;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.paginate.recycler.LoadingListItemCreator;

/**
 * The "loading more" row that Paginate adds below a list: a small centred progress bar.
 */
public class CustomLoadingListItemCreator implements LoadingListItemCreator {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are given in dp and scaled by screen density; at density 3.0 the padding is 30px
        // and the bar 96px square. The int cast drops any fraction.
        float density = parent.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        int size = (int) (32 * density);
        FrameLayout row = new FrameLayout(parent.getContext());
        // RecyclerView.LayoutParams because the row is added directly to the RecyclerView.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(padding, padding, padding, padding);
        row.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
