/*
 * Holds a waybill detail together with a list of business config switches. The outer class answers
 * permission questions by scanning the config list for a code, and it treats any value other than
 * "NO" as allowed. The waybill bean carries the header data and a list of delivery stops. Reading
 * the stop list sorts it in place by each stop's sort value, and isEquals relies on that order to
 * compare two waybills stop by stop. Several getters turn raw fields into display text, such as a
 * fee in hundredths shown with two decimals and mode codes mapped to fixed labels.
 */
package com.gallarix.platform.mvp.model.entity.net;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.gallarix.platform.mvp.model.entity.Score;

import java.util.Collections;
import java.util.List;

/**
 * Adds to Result a waybill entity and the config switches that isAllow reads; both stay null until
 * their setters are called.
 */
public class WaybillDetail extends Result {
    /**
     * Null until setWaybillEntity is called, because nothing in this class creates one.
     */
    private WaybillEntityBean waybillEntity;
    /**
     * Entries are matched by code in list order, so when two entries share a code only the first
     * one counts.
     */
    private List<Config> configList;

    public WaybillEntityBean getWaybillEntity() {
        return waybillEntity;
    }

    public List<Config> getConfigList() {
        return configList;
    }

    public void setConfigList(List<Config> configList) {
        this.configList = configList;
    }

    /**
     * Upload permission follows the receive_voucher switch. It is true unless that entry exists
     * with value NO, and a null or empty config list also yields true.
     */
    public boolean isUploadImg() {

        return isAllow("receive_voucher");
    }

    /**
     * Default-allow lookup: returns false only when the first entry whose code equals the argument
     * has a codeValue of exactly "NO", and the match is case-sensitive, so "no" allows. The code
     * argument must be non-null because equals is called on it, while entries with a null code are
     * skipped. Example: with entries [allow_modify_sort=NO, allow_modify_sort=YES],
     * isAllow("allow_modify_sort") returns false from the first entry and never reaches the
     * second.
     */
    public boolean isAllow(String code) {
        if (configList != null) {
            for (Config c : configList) {
                if (code.equals(c.getCode())) {
                    // Returning here ends the scan, which is what makes the first matching entry
                    // win; a null codeValue counts as allowed.
                    return !"NO".equals(c.getCodeValue());
                }
            }
        }
        // Reached when the list is null, empty or has no entry with this code.
        return true;
    }

    /**
     * Same default-allow rule applied to the allow_modify_sort switch.
     */
    public boolean isAllowSort() {
        return isAllow("allow_modify_sort");
    }

    public void setWaybillEntity(WaybillEntityBean waybillEntity) {
        this.waybillEntity = waybillEntity;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing WaybillDetail. Only code
     * and codeValue are read by isAllow; the other fields are carried as data.
     */
    public class Config {

        private int businessConfigId;
        private String memberNo;
        private String code;
        private String name;
        /**
         * Compared against the literal "NO" by isAllow; any other value, including null, means
         * allowed.
         */
        private String codeValue;
        private Object remark;
        private String rawCreateTime;
        private String rawUpdateTime;

        public int getBusinessConfigId() {
            return businessConfigId;
        }

        public void setBusinessConfigId(int businessConfigId) {
            this.businessConfigId = businessConfigId;
        }

        public String getMemberNo() {
            return memberNo;
        }

        public void setMemberNo(String memberNo) {
            this.memberNo = memberNo;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCodeValue() {
            return codeValue;
        }

        public void setCodeValue(String codeValue) {
            this.codeValue = codeValue;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getRawCreateTime() {
            return rawCreateTime;
        }

        public void setRawCreateTime(String rawCreateTime) {
            this.rawCreateTime = rawCreateTime;
        }

        public String getRawUpdateTime() {
            return rawUpdateTime;
        }

        public void setRawUpdateTime(String rawUpdateTime) {
            this.rawUpdateTime = rawUpdateTime;
        }
    }

    /**
     * Static nested bean for the waybill itself; it holds no reference to the outer object, so it
     * can be created and used on its own.
     */
    public static class WaybillEntityBean {

        private String waybillId;
        private String useCapacityId;
        private String supplyMemberNo;
        private String supplyName;
        private String useTime;
        private String depotAddress;
        /**
         * Coordinates stored as plain doubles; getLagLng and getLatLonPoint pass them in latitude,
         * longitude order.
         */
        private double lng;
        private double lat;
        private String place;
        private String arriveTime;
        private String depotContacts;
        private String depotPhone;
        private String vehicleType;
        private double sumWeight;
        private double sumVolume;
        private String driverMemberNo;
        private String driverName;
        private String driverPhone;
        private String plateNumber;
        /**
         * Stored as a long here, while each stop keeps its own transportTime as an int.
         */
        private long transportTime;
        private double transportKilom;
        /**
         * Compared by isEquals; a null or empty status here makes isEquals return false whatever
         * the other side holds.
         */
        private String status;
        private String remark;
        private String rowCreateTime;
        private String rowUpdateTime;
        /**
         * Stop list; getAddressList sorts it in place on every call, so the stored order changes
         * after the first read.
         */
        private List<AddressListBean> addressList;
        private String waybillType;
        /**
         * Raw fee in hundredths; the setter stores it unchanged and getWaybillFee divides it by
         * 100 for display.
         */
        private double waybillFee;
        private int isEvaluate;
        private List<Score> waybillEvaluates;
        private List<UploadFileResult.SysFileEntityBean> waybillFiles;
        /**
         * Mode code that getReceiveModeStr maps to a label; only 0 and 1 have labels. An int field
         * starts at 0, so unless it is set it maps to the 0 label.
         */
        private int isReceiveCode;

        public String getWaybillType() {
            return waybillType;
        }

        public void setWaybillType(String waybillType) {
            this.waybillType = waybillType;
        }

        /**
         * Returns text, not a number. The value is divided by 100 and formatted to two decimals in
         * the default locale with HALF_UP rounding. Example: 12345 gives "123.45", 5 gives "0.05",
         * and 12345.6 becomes 123.456, which rounds to "123.46". Some locales use a comma as the
         * decimal separator.
         */
        public String getWaybillFee() {
            // Dividing the double field by the int 100 keeps the fraction, so no integer
            // truncation happens before formatting.
            return String.format("%.2f", waybillFee / 100);
        }

        public void setWaybillFee(double waybillFee) {
            this.waybillFee = waybillFee;
        }

        /**
         * Reads the same waybillType field as getWaybillType, and setWayBillType writes it too, so
         * the two getter and setter pairs are interchangeable.
         */
        public String getWayBillType() {
            return waybillType;
        }

        /**
         * True only for the exact WAYBILL_SELF_TAKING type; a null type gives false because equals
         * is called on the constant.
         */
        public boolean isExternal() {
            return "WAYBILL_SELF_TAKING".equals(waybillType);
        }

        public void setWayBillType(String waybillType) {
            this.waybillType = waybillType;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public int getIsReceiveCode() {
            return isReceiveCode;
        }

        public void setIsReceiveCode(int isReceiveCode) {
            this.isReceiveCode = isReceiveCode;
        }

        /**
         * Maps isReceiveCode to a label: 1 gives the consignee-receives text, 0 gives the
         * driver-collects text, and any other value falls through to "--". Stops have their own
         * variant that also knows code 2.
         */
        public String getReceiveModeStr() {
            String temp = "--";
            switch (isReceiveCode) {
                case 1:
                    temp="收货方收货";
                    break;
                case 0:
                    temp="司机代收";
                    break;
                default:
                    break;
            }
            return temp;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(int isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        public List<Score> getWaybillEvaluates() {

            return waybillEvaluates;
        }

        public void setWaybillEvaluates(List<Score> waybillEvaluates) {
            this.waybillEvaluates = waybillEvaluates;
        }

        public List<UploadFileResult.SysFileEntityBean> getWaybillFiles() {
            return waybillFiles;
        }

        public void setWaybillFiles(List<UploadFileResult.SysFileEntityBean> waybillFiles) {
            this.waybillFiles = waybillFiles;
        }

        /**
         * Serializes the whole bean with a fresh Gson instance, including nested stops,
         * evaluations and files, so the cost grows with list sizes; null fields are left out, as
         * is Gson's default.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        public String getWaybillId() {
            return waybillId;
        }

        public void setWaybillId(String waybillId) {
            this.waybillId = waybillId;
        }

        public String getUseCapacityId() {
            return useCapacityId;
        }

        public void setUseCapacityId(String useCapacityId) {
            this.useCapacityId = useCapacityId;
        }

        public String getSupplyMemberNo() {
            return supplyMemberNo;
        }

        public void setSupplyMemberNo(String supplyMemberNo) {
            this.supplyMemberNo = supplyMemberNo;
        }

        public String getSupplyName() {
            return supplyName;
        }

        public void setSupplyName(String supplyName) {
            this.supplyName = supplyName;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getDepotAddress() {
            return depotAddress;
        }

        public void setDepotAddress(String depotAddress) {
            this.depotAddress = depotAddress;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        /**
         * Builds a new LatLng on each call, with latitude first as that constructor expects.
         */
        public LatLng getLagLng() {
            return new LatLng(lat, lng);
        }

        /**
         * Same coordinates as the AMap services point type, again latitude first; a new object is
         * created on each call.
         */
        public LatLonPoint getLatLonPoint() {
            return new LatLonPoint(lat, lng);
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getDepotContacts() {
            return depotContacts;
        }

        public void setDepotContacts(String depotContacts) {
            this.depotContacts = depotContacts;
        }

        public String getDepotPhone() {
            return depotPhone;
        }

        public void setDepotPhone(String depotPhone) {
            this.depotPhone = depotPhone;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public double getSumWeight() {
            return sumWeight;
        }

        public void setSumWeight(double sumWeight) {
            this.sumWeight = sumWeight;
        }

        public double getSumVolume() {
            return sumVolume;
        }

        public void setSumVolume(double sumVolume) {
            this.sumVolume = sumVolume;
        }

        public String getDriverMemberNo() {
            return driverMemberNo;
        }

        public void setDriverMemberNo(String driverMemberNo) {
            this.driverMemberNo = driverMemberNo;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public long getTransportTime() {
            return transportTime;
        }

        public void setTransportTime(long transportTime) {
            this.transportTime = transportTime;
        }

        public double getTransportKilom() {
            return transportKilom;
        }

        public void setTransportKilom(double transportKilom) {
            this.transportKilom = transportKilom;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRowCreateTime() {
            return rowCreateTime;
        }

        public void setRowCreateTime(String rowCreateTime) {
            this.rowCreateTime = rowCreateTime;
        }

        public String getRowUpdateTime() {
            return rowUpdateTime;
        }

        public void setRowUpdateTime(String rowUpdateTime) {
            this.rowUpdateTime = rowUpdateTime;
        }

        /**
         * Sorts the stored list in place by each stop's sort value before returning it. Callers
         * therefore get the same list object rather than a copy, and the field stays sorted
         * afterwards. A null list is returned as null without sorting.
         */
        public List<AddressListBean> getAddressList() {
            if (addressList != null) {
                Collections.sort(addressList);
            }
            return addressList;
        }

        /**
         * Valid means a waybill id that is neither null nor empty; no other field is checked.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(waybillId);
        }


        public void setAddressList(List<AddressListBean> addressList) {
            this.addressList = addressList;
        }

        /**
         * Treats two waybills as matching when both carry the same non-empty status and their
         * stops match one by one on status. Both lists are fetched through getAddressList, so both
         * are sorted by sort first and stops are paired by that order, not by id. Example: stops
         * [sort 1 "X", sort 2 "Y"] against [sort 2 "Y", sort 1 "X"] pair as X-X and Y-Y and return
         * true. A null argument, a null list or differing sizes return false.
         */
        public boolean isEquals(WaybillEntityBean r) {
            if (r != null && !TextUtils.isEmpty(status) && status.equals(r.status)) {
                // Calling this sorts the stop lists of both this waybill and the other waybill as
                // a side effect.
                List<AddressListBean> list = getAddressList();
                List<AddressListBean> addressListBeans = r.getAddressList();
                if (list != null && addressListBeans != null) {
                    // Two empty lists pass this check and the loop does nothing, so equal statuses
                    // with no stops return true.
                    if (list.size() == addressListBeans.size()) {
                        for (int i = 0; i < list.size(); i++) {
                            AddressListBean a = list.get(i);
                            AddressListBean other = addressListBeans.get(i);
                            // Only this side's stop status is checked for emptiness; a null status
                            // on the other stop simply fails equals.
                            if (TextUtils.isEmpty(a.getStatus()) || !a.getStatus().equals(other.getStatus())) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
            return false;
        }


        /**
         * One stop of the waybill, ordered through compareTo on sort, which getAddressList relies
         * on.
         */
        public static class AddressListBean implements Comparable<AddressListBean> {
            private String addressWaybillId;
            private String waybillId;
            private String receiveAddress;
            private String shippingNoteNumber;
            private String serialNumber;
            private String adCode;
            private String contacts;
            /**
             * Code read by getReceiveModeStr; here 0, 1 and 2 all have labels.
             */
            private int receiveMode;
            private int isEvaluate;
            private String phone;
            private String cargoType;
            private String unit;
            private String arriveTime;
            private String place;
            private List<Score> addressEvaluates;
            private List<UploadFileResult.SysFileEntityBean> addressFiles;
            private int cargoNum;
            private double totalWeight;
            private double totalVolume;
            /**
             * Ordering key: lower values come first after getAddressList sorts the list.
             */
            private int sort;
            private double lng;
            /**
             * Display text kept alongside status; nothing here derives one from the other.
             */
            private String statusStr;
            private double lat;
            private int transportTime;
            private double transportKilom;
            /**
             * Per-stop status, compared pairwise by the waybill's isEquals.
             */
            private String status;
            /**
             * Raw remark; getRemark substitutes a placeholder when it is null or empty.
             */
            private String remark;
            private String rowCreateTime;
            private String rowUpdateTime;
            private String root;
            private String rightValue;
            private String pathDistance;
            /**
             * Both time fields are kept as strings; their Str getters replace null or empty with
             * "--".
             */
            private String planArriveTime;
            private String receiveTime;

            public String getAdCode() {
                return adCode;
            }

            public void setAdCode(String adCode) {
                this.adCode = adCode;
            }

            public int getReceiveMode() {
                return receiveMode;
            }

            public void setReceiveMode(int receiveMode) {
                this.receiveMode = receiveMode;
            }

            public String getShippingNoteNumber() {
                return shippingNoteNumber;
            }

            public void setShippingNoteNumber(String shippingNoteNumber) {
                this.shippingNoteNumber = shippingNoteNumber;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            /**
             * Same mapping as the waybill-level label plus one extra case: 2 gives the
             * cargo-source-receives text. Any value outside 0 to 2 returns "--".
             */
            public String getReceiveModeStr() {
                String temp = "--";
                switch (receiveMode) {
                    case 1:
                        temp = "收货方收货";
                        break;
                    case 0:
                        temp = "司机代收";
                        break;
                    case 2:
                        temp = "货源方收货";
                        break;
                    default:
                        break;
                }
                return temp;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public String getPlace() {
                return place;
            }

            public void setPlace(String place) {
                this.place = place;
            }

            public List<Score> getAddressEvaluates() {
                return addressEvaluates;
            }

            public void setAddressEvaluates(List<Score> addressEvaluates) {
                this.addressEvaluates = addressEvaluates;
            }

            public List<UploadFileResult.SysFileEntityBean> getAddressFiles() {
                return addressFiles;
            }

            public void setAddressFiles(List<UploadFileResult.SysFileEntityBean> addressFiles) {
                this.addressFiles = addressFiles;
            }

            public String getPlanArriveTime() {
                return planArriveTime;
            }

            /**
             * Display form: null or empty becomes "--" and anything else is returned unchanged;
             * getPlanArriveTime still gives the raw value.
             */
            public String getPlanArriveTimeStr() {
                if (TextUtils.isEmpty(planArriveTime)) {
                    return "--";
                } else {
                    return planArriveTime;
                }
            }

            public void setPlanArriveTime(String planArriveTime) {
                this.planArriveTime = planArriveTime;
            }

            public String getReceiveTime() {
                return receiveTime;
            }

            /**
             * Same "--" fallback for the receive time, while getReceiveTime returns the raw
             * string.
             */
            public String getReceiveTimeStr() {
                if (TextUtils.isEmpty(receiveTime)) {
                    return "--";
                } else {
                    return receiveTime;
                }
            }

            public void setReceiveTime(String receiveTime) {
                this.receiveTime = receiveTime;
            }

            public int getIsEvaluate() {
                return isEvaluate;
            }

            public void setIsEvaluate(int isEvaluate) {
                this.isEvaluate = isEvaluate;
            }

            public String getRoot() {
                return root;
            }

            public void setRoot(String root) {
                this.root = root;
            }

            public String getRightValue() {
                return rightValue;
            }

            public void setRightValue(String rightValue) {
                this.rightValue = rightValue;
            }

            public String getStatusStr() {
                return statusStr;
            }

            public void setStatusStr(String statusStr) {
                this.statusStr = statusStr;
            }

            public String getAddressWaybillId() {
                return addressWaybillId;
            }

            public void setAddressWaybillId(String addressWaybillId) {
                this.addressWaybillId = addressWaybillId;
            }

            public String getWaybillId() {
                return waybillId;
            }

            public void setWaybillId(String waybillId) {
                this.waybillId = waybillId;
            }

            public String getReceiveAddress() {
                return receiveAddress;
            }

            public void setReceiveAddress(String receiveAddress) {
                this.receiveAddress = receiveAddress;
            }

            public String getContacts() {
                return contacts;
            }

            public void setContacts(String contacts) {
                this.contacts = contacts;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCargoType() {
                return cargoType;
            }

            public void setCargoType(String cargoType) {
                this.cargoType = cargoType;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getCargoNum() {
                return cargoNum;
            }

            public void setCargoNum(int cargoNum) {
                this.cargoNum = cargoNum;
            }

            public double getTotalWeight() {
                return totalWeight;
            }

            public void setTotalWeight(double totalWeight) {
                this.totalWeight = totalWeight;
            }

            public double getTotalVolume() {
                return totalVolume;
            }

            public void setTotalVolume(double totalVolume) {
                this.totalVolume = totalVolume;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }


            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public double getLat() {
                return lat;
            }

            /**
             * New LatLng per call, latitude first; the waybill-level counterpart of this method is
             * named getLagLng.
             */
            public LatLng getLatLng() {
                return new LatLng(lat, lng);
            }

            public LatLonPoint getLatLonPoint() {
                return new LatLonPoint(lat, lng);
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public int getTransportTime() {
                return transportTime;
            }

            public void setTransportTime(int transportTime) {
                this.transportTime = transportTime;
            }

            public double getTransportKilom() {
                return transportKilom;
            }

            public void setTransportKilom(double transportKilom) {
                this.transportKilom = transportKilom;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Unlike the plain getters, this never returns null or empty; either case gives the
             * placeholder "无" (none), while the field itself keeps the raw value.
             */
            public String getRemark() {
                if (TextUtils.isEmpty(remark)) {
                    return "无";
                } else {
                    return remark;
                }

            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getRowCreateTime() {
                return rowCreateTime;
            }

            public void setRowCreateTime(String rowCreateTime) {
                this.rowCreateTime = rowCreateTime;
            }

            public String getRowUpdateTime() {
                return rowUpdateTime;
            }

            public void setRowUpdateTime(String rowUpdateTime) {
                this.rowUpdateTime = rowUpdateTime;
            }

            public String getPathDistance() {
                return pathDistance;
            }

            public void setPathDistance(String pathDistance) {
                this.pathDistance = pathDistance;
            }

            /**
             * Ascending by sort; Integer.compare avoids the overflow that subtracting two large
             * ints could cause.
             */
            @Override
            public int compareTo(AddressListBean o) {
                // Equal sort values yield 0, so stops with the same sort keep their relative order
                // under a stable sort.
                return Integer.compare(sort, o.sort);
            }
        }
    }
}
