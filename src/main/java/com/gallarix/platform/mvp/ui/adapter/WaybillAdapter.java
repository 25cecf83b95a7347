/*
 * Lists waybills, binding each Waybill.ListBean through a WaybillHolder on the waybill item
 * layout.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.View;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.net.Waybill;
import com.gallarix.platform.mvp.ui.holder.WaybillHolder;

import java.util.List;

/**
 * @des 运单适配器
 */
public class WaybillAdapter extends DefaultAdapter<Waybill.ListBean> {

    public WaybillAdapter(List<Waybill.ListBean> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<Waybill.ListBean> getHolder(View v, int viewType) {
        // View types are not told apart; every row uses this holder.
        return new WaybillHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_waybill_item;
    }
}
