/*
 * Lists TruckStep route segments using a single holder type and layout. setItems replaces the
 * contents of the existing backing list in place and does nothing when that list is null. It does
 * not itself notify the adapter of the change.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.View;

import com.amap.api.services.route.TruckStep;
import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.ui.holder.DriveSegmentHolder;

import java.util.List;

public class DriveSegmentListAdapter extends DefaultAdapter<TruckStep> {

    public DriveSegmentListAdapter(List<TruckStep> infos) {
        super(infos);
    }

    public void setItems(List<TruckStep> items) {
        if (this.mInfos != null) {
            this.mInfos.clear();
            this.mInfos.addAll(items);
        }

    }

    @Override
    public BaseHolder<TruckStep> getHolder(View v, int viewType) {
        return new DriveSegmentHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_drive_segment;
    }


}
