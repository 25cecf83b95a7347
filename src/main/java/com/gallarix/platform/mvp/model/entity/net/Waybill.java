/*
 * Holds one page of waybill rows and totalCount, which counts rows across all pages, not just this
 * one. Comparing the rows loaded so far with totalCount shows whether more pages remain.
 */
package com.gallarix.platform.mvp.model.entity.net;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the driver's waybills (pageWayBill): the rows of the page and the total row count.
 */
public class Waybill extends Result {
    private int totalCount;
    /**
     * list starts as an empty ArrayList, so a response without a list field still yields no rows
     * rather than null.
     */
    private List<ListBean> list = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One row of the waybill list.
     */
    public static class ListBean {
        private String waybillId;
        private String supplyName;
        private String depotAddress;
        private String depotContacts;
        private String depotPhone;
        private String useTime;
        /**
         * statusStr is ready-made display text; the row carries no separate status code.
         */
        private String statusStr;

        public String getWaybillId() {
            return waybillId;
        }

        public String getSupplyName() {
            return supplyName;
        }

        public String getDepotAddress() {
            return depotAddress;
        }

        public String getDepotContacts() {
            return depotContacts;
        }

        public String getDepotPhone() {
            return depotPhone;
        }

        public String getUseTime() {
            return useTime;
        }

        public String getStatusStr() {
            return statusStr;
        }
    }
}
