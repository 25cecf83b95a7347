/*
 * Plain data holder for one vehicle authentication record: a set of text fields, one numeric
 * volume, and image references of type IdentityInfo.FileBean, each read and written only through
 * its getter and setter, with no validation or derived values.
 */
package com.gallarix.platform.mvp.ui.activity.model;

import com.gallarix.platform.mvp.model.entity.IdentityInfo;

import java.util.List;

public class VehicleAuth {

    /**
     * Every field from here through identifyCode is a String, so the class does no parsing, format
     * checking or unit conversion; any text, including null or empty, is stored exactly as given,
     * and sizes, masses or times must be parsed by whoever reads them.
     */
    private String color;
    private String driverApplyId;
    private String vehicleApplyId;
    private String driverLicenseNo;
    private String driverLicenseTime;
    private String energyType;
    private String licenseNo;
    private String licenseTime;
    private String load;
    private String memberApplyId;
    private String obtainTime;
    /**
     * Starts out null like every other String field; nothing here supplies a default when a record
     * omits it.
     */
    private String plateColor;
    private String plateNumber;
    private String recommend;
    private String registerTime;
    private String remark;
    private String rowCreateTime;
    private String rowUpdateTime;
    private String seniorityNo;
    private String seniorityTime;
    private String status;
    private String totalMass;
    private String tsportCertNo;
    private String tsportCertTime;
    private String type;
    private String vehicleHeight;
    private String vehicleLength;
    private String vehicleNoNumber;
    private String vehicleSelf;
    private String vehicleWidth;
    private String useNature;
    private String licenseOffice;
    private String identifyCode;
    /**
     * The only primitive field: it defaults to 0.0 when never set, so an absent volume cannot be
     * told apart from a real zero, unlike the String fields, which stay null.
     */
    private double volume;

    /**
     * A single image reference, while the four fields below hold lists of the same element type.
     */
    private IdentityInfo.FileBean faceImg;
    /**
     * All four lists stay null until their setters run; there is no empty-list default, so callers
     * must check for null before iterating.
     */
    private List<IdentityInfo.FileBean> licenseNoFileList;
    private List<IdentityInfo.FileBean> seniorityNoFileList;
    private List<IdentityInfo.FileBean> licenseFileList;
    private List<IdentityInfo.FileBean> tsportCertFileList;

    /**
     * Accessors follow a different order from the field declarations; each one only reads or
     * assigns its own field, with no side effects on any other field.
     */
    public String getIdentifyCode() {
        return identifyCode;
    }

    /**
     * Overwrites the previous value unconditionally, null included.
     */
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDriverApplyId() {
        return driverApplyId;
    }

    public void setDriverApplyId(String driverApplyId) {
        this.driverApplyId = driverApplyId;
    }

    public String getDriverLicenseNo() {
        return driverLicenseNo;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        this.driverLicenseNo = driverLicenseNo;
    }

    /**
     * Returned exactly as stored; no date or time parsing happens in this class.
     */
    public String getDriverLicenseTime() {
        return driverLicenseTime;
    }

    public void setDriverLicenseTime(String driverLicenseTime) {
        this.driverLicenseTime = driverLicenseTime;
    }

    public String getEnergyType() {
        return energyType;
    }

    public void setEnergyType(String energyType) {
        this.energyType = energyType;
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

    /**
     * Text, not a number, so an empty string and null are both possible values.
     */
    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getMemberApplyId() {
        return memberApplyId;
    }

    public void setMemberApplyId(String memberApplyId) {
        this.memberApplyId = memberApplyId;
    }

    public String getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(String obtainTime) {
        this.obtainTime = obtainTime;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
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

    /**
     * Returned as stored; no check limits this to particular values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalMass() {
        return totalMass;
    }

    public void setTotalMass(String totalMass) {
        this.totalMass = totalMass;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVehicleApplyId() {
        return vehicleApplyId;
    }

    public void setVehicleApplyId(String vehicleApplyId) {
        this.vehicleApplyId = vehicleApplyId;
    }

    public String getVehicleHeight() {
        return vehicleHeight;
    }

    public void setVehicleHeight(String vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleNoNumber() {
        return vehicleNoNumber;
    }

    public void setVehicleNoNumber(String vehicleNoNumber) {
        this.vehicleNoNumber = vehicleNoNumber;
    }

    public String getVehicleSelf() {
        return vehicleSelf;
    }

    public void setVehicleSelf(String vehicleSelf) {
        this.vehicleSelf = vehicleSelf;
    }

    public String getVehicleWidth() {
        return vehicleWidth;
    }

    public void setVehicleWidth(String vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    /**
     * Returns the primitive, so a never-set volume reads as 0.0 rather than null.
     */
    public double getVolume() {
        return volume;
    }

    /**
     * Accepts any double, including negative, NaN or infinite values, without checks.
     */
    public void setVolume(double volume) {
        this.volume = volume;
    }

    /**
     * May be null if no image was ever set.
     */
    public IdentityInfo.FileBean getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(IdentityInfo.FileBean faceImg) {
        this.faceImg = faceImg;
    }

    /**
     * Hands back the stored list reference itself, so changes a caller makes to the returned list
     * also change this object's state.
     */
    public List<IdentityInfo.FileBean> getLicenseFileList() {
        return licenseFileList;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes the caller makes to that
     * list show up here, and passing null clears the field.
     */
    public void setLicenseFileList(List<IdentityInfo.FileBean> licenseFileList) {
        this.licenseFileList = licenseFileList;
    }

    public List<IdentityInfo.FileBean> getLicenseNoFileList() {
        return licenseNoFileList;
    }

    /**
     * Same sharing rule as the other list setters: the reference is stored as given.
     */
    public void setLicenseNoFileList(List<IdentityInfo.FileBean> licenseNoFileList) {
        this.licenseNoFileList = licenseNoFileList;
    }

    public List<IdentityInfo.FileBean> getSeniorityNoFileList() {
        return seniorityNoFileList;
    }

    public void setSeniorityNoFileList(List<IdentityInfo.FileBean> seniorityNoFileList) {
        this.seniorityNoFileList = seniorityNoFileList;
    }

    /**
     * Null until set; otherwise the same list instance that was passed to the setter.
     */
    public List<IdentityInfo.FileBean> getTsportCertFileList() {
        return tsportCertFileList;
    }

    public void setTsportCertFileList(List<IdentityInfo.FileBean> tsportCertFileList) {
        this.tsportCertFileList = tsportCertFileList;
    }
}
