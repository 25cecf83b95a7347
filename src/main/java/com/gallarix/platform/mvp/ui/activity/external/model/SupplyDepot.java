/*
 * Holds a supplier's store: its id, the supplier's member number, an address, a list of contacts
 * and the orders waiting there. Orders start as an empty list while contacts start null, so only
 * getSelfWaybills can be used without a null check when the response omits them.
 */
package com.gallarix.platform.mvp.ui.activity.external.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A supplier's depot (仓库): its address, its contacts and the orders waiting there.
 */
public class SupplyDepot {
    private String storeId;
    private String supplyMemberNo;
    private String address;
    private List<DepotContactsBean> depotContacts;
    private List<SelfWayBill> selfWaybills = new ArrayList<>();

    public String getStoreId() {
        return storeId;
    }

    public String getSupplyMemberNo() {
        return supplyMemberNo;
    }

    /**
     * supplyMemberNo is the only depot field with a setter.
     */
    public void setSupplyMemberNo(String supplyMemberNo) {
        this.supplyMemberNo = supplyMemberNo;
    }

    public String getAddress() {
        return address;
    }

    public List<DepotContactsBean> getDepotContacts() {
        return depotContacts;
    }

    public List<SelfWayBill> getSelfWaybills() {
        return selfWaybills;
    }

    /**
     * Each contact carries its own storeId; name and phone can be edited after parsing.
     */
    public static class DepotContactsBean {
        private String storeId;
        private String contactName;
        private String contactPhone;

        public String getStoreId() {
            return storeId;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }
    }
}
