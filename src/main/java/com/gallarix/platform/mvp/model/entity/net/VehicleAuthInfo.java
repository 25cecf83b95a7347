/*
 * Response payload for a vehicle examination order: it wraps one nested bean holding the order's
 * application ids, plate and body data, certificate numbers with their times, and the photo
 * attachments as IdentityInfo.FileBean objects. Every accessor reads or replaces a field directly,
 * with no validation, defaulting or copying. As a result, the lists passed to setters are shared
 * with the caller, and any field not filled in stays null.
 */
package com.gallarix.platform.mvp.model.entity.net;

import com.gallarix.platform.mvp.model.entity.IdentityInfo;

import java.util.List;

/**
 * Holds a single VehicleExamineOrderBean. Until setVehicleExamineOrder runs, or a parser fills the
 * field, getVehicleExamineOrder returns null, so callers must check for null before reading any
 * order detail.
 */
public class VehicleAuthInfo extends Result {
    private VehicleExamineOrderBean vehicleExamineOrder;

    public VehicleExamineOrderBean getVehicleExamineOrder() {
        return vehicleExamineOrder;
    }

    public void setVehicleExamineOrder(VehicleExamineOrderBean vehicleExamineOrder) {
        this.vehicleExamineOrder = vehicleExamineOrder;
    }

    /**
     * Flat holder for one examination order. Values are stored exactly as given, and nothing here
     * checks that numbers, plates or times are well formed or consistent with each other.
     */
    public static class VehicleExamineOrderBean {
        //审验码
        private String identifyCode;
        //发证单位
        private String licenseOffice;
        //使用性质
        private String useNature;
        //资格证正反面照片
        private IdentityInfo.FileBean faceImg;
        //行驶证正反面照片
        private List<IdentityInfo.FileBean> licenseFileList;
        //道路运输证正反面照片
        private List<IdentityInfo.FileBean> tsportCertFileList;
        //营运证正反面照片
        private List<IdentityInfo.FileBean> licenseNoFileList;
        //资质证正反面照片
        private List<IdentityInfo.FileBean> seniorityNoFileList;

        /**
         * The three apply ids tie this order to the member, driver and vehicle application
         * records. They are kept as strings and are never parsed or compared in this class.
         */
        private String memberApplyId;
        private String driverApplyId;
        private String vehicleApplyId;
        /**
         * vehicleSelf is stored as a plain string, and this class gives none of its values a
         * meaning.
         */
        private String vehicleSelf;
        /**
         * recommend and the other fields declared as Object carry no static type. A reader must
         * test the runtime type with instanceof before casting, or a ClassCastException follows.
         */
        private Object recommend;
        private Object driverLicenseNo;
        private Object driverLicenseTime;
        /**
         * The plate number and plate colour are independent strings, and no format or allowed
         * colour list is enforced.
         */
        private String plateNumber;
        private String plateColor;
        /**
         * Unlike the plate fields, vehicleNoNumber is typed Object, so it cannot be treated as a
         * String without a runtime check.
         */
        private Object vehicleNoNumber;
        private String type;
        private Object color;
        private Object status;
        /**
         * Load, total mass and volume are held as strings, as are the length, width and height
         * below. Any arithmetic needs a parse first, and that parse throws NumberFormatException
         * on empty or non-numeric text.
         */
        private String load;
        private String totalMass;
        private String volume;
        private Object remark;
        /**
         * Register and obtain times are kept as raw strings, so any date parsing and its format
         * are left to the caller.
         */
        private String registerTime;
        private String obtainTime;
        private String vehicleLength;
        private String vehicleWidth;
        private String vehicleHeight;
        private String energyType;
        /**
         * The row create and update times are typed Object, unlike the String times around them,
         * so their runtime type has to be checked before use.
         */
        private Object rowCreateTime;
        private Object rowUpdateTime;
        /**
         * Three number/time pairs follow, for the transport, license and seniority certificates.
         * Each pair matches one of the photo lists declared above, but nothing ties a number to
         * its list.
         */
        private String tsportCertNo;
        private String tsportCertTime;
        private String licenseNo;
        private String licenseTime;
        private String seniorityNo;
        private String seniorityTime;

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public String getLicenseOffice() {
            return licenseOffice;
        }

        public void setLicenseOffice(String licenseOffice) {
            this.licenseOffice = licenseOffice;
        }

        public String getUseNature() {
            return useNature;
        }

        public void setUseNature(String useNature) {
            this.useNature = useNature;
        }

        /**
         * Returns the single photo attachment. This differs from the other four photo fields,
         * which are lists.
         */
        public IdentityInfo.FileBean getFaceImg() {
            return faceImg;
        }

        /**
         * Replaces the single attachment reference. Passing null clears it.
         */
        public void setFaceImg(IdentityInfo.FileBean faceImg) {
            this.faceImg = faceImg;
        }

        /**
         * Returns the stored list reference itself, so anything a caller adds or removes changes
         * this bean as well. It is null when never set.
         */
        public List<IdentityInfo.FileBean> getLicenseFileList() {
            return licenseFileList;
        }

        /**
         * Keeps the caller's list instead of copying it. Later changes to that list therefore show
         * up here.
         */
        public void setLicenseFileList(List<IdentityInfo.FileBean> licenseFileList) {
            this.licenseFileList = licenseFileList;
        }

        /**
         * Returns the same shared list reference as the other file-list getters, or null if the
         * list was never set.
         */
        public List<IdentityInfo.FileBean> getTsportCertFileList() {
            return tsportCertFileList;
        }

        public void setTsportCertFileList(List<IdentityInfo.FileBean> tsportCertFileList) {
            this.tsportCertFileList = tsportCertFileList;
        }

        public List<IdentityInfo.FileBean> getLicenseNoFileList() {
            return licenseNoFileList;
        }

        public void setLicenseNoFileList(List<IdentityInfo.FileBean> licenseNoFileList) {
            this.licenseNoFileList = licenseNoFileList;
        }

        public List<IdentityInfo.FileBean> getSeniorityNoFileList() {
            return seniorityNoFileList;
        }

        public void setSeniorityNoFileList(List<IdentityInfo.FileBean> seniorityNoFileList) {
            this.seniorityNoFileList = seniorityNoFileList;
        }

        public String getMemberApplyId() {
            return memberApplyId;
        }

        public void setMemberApplyId(String memberApplyId) {
            this.memberApplyId = memberApplyId;
        }

        public String getDriverApplyId() {
            return driverApplyId;
        }

        public void setDriverApplyId(String driverApplyId) {
            this.driverApplyId = driverApplyId;
        }

        public String getVehicleApplyId() {
            return vehicleApplyId;
        }

        public void setVehicleApplyId(String vehicleApplyId) {
            this.vehicleApplyId = vehicleApplyId;
        }

        public String getVehicleSelf() {
            return vehicleSelf;
        }

        public void setVehicleSelf(String vehicleSelf) {
            this.vehicleSelf = vehicleSelf;
        }

        /**
         * Returns the raw Object unchanged, and callers decide how to interpret it.
         */
        public Object getRecommend() {
            return recommend;
        }

        public void setRecommend(Object recommend) {
            this.recommend = recommend;
        }

        public Object getDriverLicenseNo() {
            return driverLicenseNo;
        }

        public void setDriverLicenseNo(Object driverLicenseNo) {
            this.driverLicenseNo = driverLicenseNo;
        }

        public Object getDriverLicenseTime() {
            return driverLicenseTime;
        }

        public void setDriverLicenseTime(Object driverLicenseTime) {
            this.driverLicenseTime = driverLicenseTime;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getPlateColor() {
            return plateColor;
        }

        public void setPlateColor(String plateColor) {
            this.plateColor = plateColor;
        }

        /**
         * Returns an Object, so code that expects a String must check and cast.
         */
        public Object getVehicleNoNumber() {
            return vehicleNoNumber;
        }

        public void setVehicleNoNumber(Object vehicleNoNumber) {
            this.vehicleNoNumber = vehicleNoNumber;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getColor() {
            return color;
        }

        public void setColor(Object color) {
            this.color = color;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        /**
         * Returns the load text as stored. Parse it before comparing it with numbers.
         */
        public String getLoad() {
            return load;
        }

        public void setLoad(String load) {
            this.load = load;
        }

        public String getTotalMass() {
            return totalMass;
        }

        public void setTotalMass(String totalMass) {
            this.totalMass = totalMass;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public String getObtainTime() {
            return obtainTime;
        }

        public void setObtainTime(String obtainTime) {
            this.obtainTime = obtainTime;
        }

        public String getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(String vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public String getVehicleWidth() {
            return vehicleWidth;
        }

        public void setVehicleWidth(String vehicleWidth) {
            this.vehicleWidth = vehicleWidth;
        }

        public String getVehicleHeight() {
            return vehicleHeight;
        }

        public void setVehicleHeight(String vehicleHeight) {
            this.vehicleHeight = vehicleHeight;
        }

        public String getEnergyType() {
            return energyType;
        }

        public void setEnergyType(String energyType) {
            this.energyType = energyType;
        }

        /**
         * The stored value is returned without conversion, whatever runtime type it was given.
         */
        public Object getRowCreateTime() {
            return rowCreateTime;
        }

        public void setRowCreateTime(Object rowCreateTime) {
            this.rowCreateTime = rowCreateTime;
        }

        public Object getRowUpdateTime() {
            return rowUpdateTime;
        }

        public void setRowUpdateTime(Object rowUpdateTime) {
            this.rowUpdateTime = rowUpdateTime;
        }

        public String getTsportCertNo() {
            return tsportCertNo;
        }

        public void setTsportCertNo(String tsportCertNo) {
            this.tsportCertNo = tsportCertNo;
        }

        public String getTsportCertTime() {
            return tsportCertTime;
        }

        public void setTsportCertTime(String tsportCertTime) {
            this.tsportCertTime = tsportCertTime;
        }

        public String getLicenseNo() {
            return licenseNo;
        }

        public void setLicenseNo(String licenseNo) {
            this.licenseNo = licenseNo;
        }

        public String getLicenseTime() {
            return licenseTime;
        }

        public void setLicenseTime(String licenseTime) {
            this.licenseTime = licenseTime;
        }

        public String getSeniorityNo() {
            return seniorityNo;
        }

        public void setSeniorityNo(String seniorityNo) {
            this.seniorityNo = seniorityNo;
        }

        public String getSeniorityTime() {
            return seniorityTime;
        }

        public void setSeniorityTime(String seniorityTime) {
            this.seniorityTime = seniorityTime;
        }
    }
}
