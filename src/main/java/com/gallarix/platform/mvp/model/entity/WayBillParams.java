package com.gallarix.platform.mvp.model.entity;

import com.gallarix.platform.mvp.ui.activity.waybill.WaybillFragment;

/**
 * One tab of the waybill list: its title and the waybill status it lists.
 */
public class WayBillParams {
    private String title;
    private String status;
    private WaybillFragment waybillFragment;

    public WayBillParams(String title, String status) {
        this.title = title;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Made on first use; the type is set before the fragment builds its query in initData.
     */
    public WaybillFragment getWaybillFragment() {
        // This is lazy. Later calls return the same fragment, so the tab keeps its state.
        if (waybillFragment == null) {
            waybillFragment = new WaybillFragment();
            // The type is set only here, on creation, so status cannot change after the fragment
            // exists.
            waybillFragment.setType(status);
        }
        return waybillFragment;
    }
}
