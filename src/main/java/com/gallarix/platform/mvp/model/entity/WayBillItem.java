/*
 * Wraps one of two row sources: an address entry from a waybill detail, or a ListItem form row.
 * Each constructor fills only its own field, so the other getter returns null until its setter is
 * called.
 */
package com.gallarix.platform.mvp.model.entity;

import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.net.WaybillDetail;

public class WayBillItem {
    /**
     * Set only by the ListItem constructor or setListItem, and stays null for items built from an
     * address entry.
     */
    private ListItem listItem;

    private WaybillDetail.WaybillEntityBean.AddressListBean addressListBean;

    public WayBillItem(WaybillDetail.WaybillEntityBean.AddressListBean addressListBean) {
        this.addressListBean = addressListBean;
    }

    public WayBillItem(ListItem listItem) {
        this.listItem = listItem;
    }

    public WaybillDetail.WaybillEntityBean.AddressListBean getAddressListBean() {
        return addressListBean;
    }

    public void setAddressListBean(WaybillDetail.WaybillEntityBean.AddressListBean addressListBean) {
        this.addressListBean = addressListBean;
    }

    public ListItem getListItem() {
        return listItem;
    }

    public void setListItem(ListItem listItem) {
        this.listItem = listItem;
    }
}
