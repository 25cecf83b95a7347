/*
 * Builds a sort payload for one waybill: the waybill id plus a list of address entries, each
 * paired with an int sort value. add appends to a list that starts empty, so entries keep
 * insertion order. setAddressWaybillSortList replaces that list outright, and later add calls go
 * to the new list.
 */
package com.gallarix.platform.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

public class WaybillSort {
    private String waybillId;

    /**
     * Starts as an empty ArrayList so add works without a prior set call. The getter returns this
     * same list, not a copy.
     */
    private List<AddressWaybillSortListBean> addressWaybillSortList = new ArrayList<>();

    public void add(AddressWaybillSortListBean item) {
        addressWaybillSortList.add(item);
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public List<AddressWaybillSortListBean> getAddressWaybillSortList() {
        return addressWaybillSortList;
    }

    public void setAddressWaybillSortList(List<AddressWaybillSortListBean> addressWaybillSortList) {
        this.addressWaybillSortList = addressWaybillSortList;
    }

    /**
     * One entry pairing an address waybill id with its sort value.
     */
    public static class AddressWaybillSortListBean {
        private String addressWaybillId;
        private int sort;

        public String getAddressWaybillId() {
            return addressWaybillId;
        }

        public void setAddressWaybillId(String addressWaybillId) {
            this.addressWaybillId = addressWaybillId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
