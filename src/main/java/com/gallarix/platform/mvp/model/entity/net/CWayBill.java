/*
 * Parsed answer for one stop on the receive screen. goodsInfo carries the supplier, depot,
 * receiver, driver, remark and status fields, all as strings except one int flag, and uploadImg
 * says whether receipt photos are requested. The class exposes only getters, so every value comes
 * from the parsed response.
 */
package com.gallarix.platform.mvp.model.entity.net;

/**
 * 收货信息 (receiveGoodsInfo): one stop of a waybill as the receive screen shows it, and whether
 * receipt photos are asked for.
 */
public class CWayBill extends Result {
    /**
     * goodsInfo is null when the response lacks it, so callers must check it before reading any
     * Detail field.
     */
    private Detail goodsInfo;
    /**
     * Reads false when the response omits the field.
     */
    private boolean uploadImg;

    public Detail getGoodsInfo() {
        return goodsInfo;
    }

    public boolean isUploadImg() {
        return uploadImg;
    }

    public static class Detail {
        private String supplyName;
        private String waybillAddressId;
        private String waybillStatus;
        /**
         * The waybill status and this stop's status are kept as separate raw strings; nothing here
         * compares or parses them.
         */
        private String addressWaybillStatus;
        private String useTime;
        private String depotAddress;
        private String depotContacts;
        private String vehicleType;
        private String receiveContacts;
        private String receivePhone;
        private String receiveAddress;
        private String remark;
        private String driverName;
        private String driverPhone;
        /**
         * useTime and waybillCreateTime stay as the server's formatted strings; no date parsing
         * happens here.
         */
        private String waybillCreateTime;
        // 1: the receiver's verification code is required
        private int isReceiveCode;

        public String getSupplyName() {
            return supplyName;
        }

        public String getWaybillAddressId() {
            return waybillAddressId;
        }

        public String getWaybillStatus() {
            return waybillStatus;
        }

        public String getAddressWaybillStatus() {
            return addressWaybillStatus;
        }

        public String getUseTime() {
            return useTime;
        }

        public String getDepotAddress() {
            return depotAddress;
        }

        public String getDepotContacts() {
            return depotContacts;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getReceiveContacts() {
            return receiveContacts;
        }

        public String getReceivePhone() {
            return receivePhone;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public String getRemark() {
            return remark;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public String getWaybillCreateTime() {
            return waybillCreateTime;
        }

        /**
         * Returns the raw flag; an absent field reads 0, which is not the value 1 that marks the
         * code as required.
         */
        public int getIsReceiveCode() {
            return isReceiveCode;
        }
    }
}
