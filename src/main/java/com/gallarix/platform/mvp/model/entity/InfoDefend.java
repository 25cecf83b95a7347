/*
 * Holds a driver and vehicle record made of numbers, start and expiry dates, image URLs, a user id
 * and a review status string, and implements Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor handle every field in the same fixed
 * sequence, and the CREATOR field connects that constructor to the framework. The status helpers
 * all read driverStatus, and editEnable and getApplyTypeStatus are built on top of isInAudit and
 * isAuditSuccess.
 */
package com.gallarix.platform.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class InfoDefend implements Parcelable{
    private String businessVehicleType;
    private String businessVehicleTypeId;
    private String cardBackUrl;
    private String cardFrontUrl;
    private String cardNo;
    private String certExpiration;
    private String certNo;
    private String certUrl;
    private String driverBackUrl;
    private String driverExpiration;
    private String driverExpStart;
    private String driverFrontUrl;
    private String driverName;
    private String driverNo;
    private String driverType;
    private String cardExpiration;
    private String effectiveStart;
    private String plateNumber;
    /**
     * The only primitive field; it defaults to 0 rather than null when never set.
     */
    private int userId;
    private String vehicleLeftImgUrl;
    private String vehicleLength;
    private String vehicleMiddleImgUrl;
    private String vehicleRightImgUrl;
    private String vehicleTransportExpiration;
    private String vehicleTransportNo;
    private String vehicleTransportUrl;
    /**
     * Raw review code read by the status helpers. "process", "fail", "wait" and "success" are
     * recognised, and null or empty counts as unsubmitted. Any other string matches none of the
     * four helpers.
     */
    private String driverStatus;
    /**
     * Declared last and also written and read last in the parcel, so a new field can be appended
     * after it in both methods without shifting the existing slots.
     */
    private String faceUrl;

    /**
     * The accessors below neither validate nor transform values; any string, null included, is
     * stored and later written to the parcel as given.
     */
    public String getBusinessVehicleType() {
        return businessVehicleType;
    }

    public void setBusinessVehicleType(String businessVehicleType) {
        this.businessVehicleType = businessVehicleType;
    }

    public String getBusinessVehicleTypeId() {
        return businessVehicleTypeId;
    }

    public void setBusinessVehicleTypeId(String businessVehicleTypeId) {
        this.businessVehicleTypeId = businessVehicleTypeId;
    }

    public String getCardBackUrl() {
        return cardBackUrl;
    }

    public void setCardBackUrl(String cardBackUrl) {
        this.cardBackUrl = cardBackUrl;
    }

    public String getCardFrontUrl() {
        return cardFrontUrl;
    }

    public void setCardFrontUrl(String cardFrontUrl) {
        this.cardFrontUrl = cardFrontUrl;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCertExpiration() {
        return certExpiration;
    }

    public void setCertExpiration(String certExpiration) {
        this.certExpiration = certExpiration;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }

    public String getDriverBackUrl() {
        return driverBackUrl;
    }

    public void setDriverBackUrl(String driverBackUrl) {
        this.driverBackUrl = driverBackUrl;
    }

    public String getDriverExpiration() {
        return driverExpiration;
    }

    public void setDriverExpiration(String driverExpiration) {
        this.driverExpiration = driverExpiration;
    }

    public String getDriverExpStart() {
        return driverExpStart;
    }

    public void setDriverExpStart(String driverExpStart) {
        this.driverExpStart = driverExpStart;
    }

    public String getDriverFrontUrl() {
        return driverFrontUrl;
    }

    public void setDriverFrontUrl(String driverFrontUrl) {
        this.driverFrontUrl = driverFrontUrl;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }


    public String getCardExpiration() {
        return cardExpiration;
    }

    public void setCardExpiration(String cardExpiration) {
        this.cardExpiration = cardExpiration;
    }

    public String getEffectiveStart() {
        return effectiveStart;
    }

    public void setEffectiveStart(String effectiveStart) {
        this.effectiveStart = effectiveStart;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVehicleLeftImgUrl() {
        return vehicleLeftImgUrl;
    }

    public void setVehicleLeftImgUrl(String vehicleLeftImgUrl) {
        this.vehicleLeftImgUrl = vehicleLeftImgUrl;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleMiddleImgUrl() {
        return vehicleMiddleImgUrl;
    }

    public void setVehicleMiddleImgUrl(String vehicleMiddleImgUrl) {
        this.vehicleMiddleImgUrl = vehicleMiddleImgUrl;
    }

    public String getVehicleRightImgUrl() {
        return vehicleRightImgUrl;
    }

    public void setVehicleRightImgUrl(String vehicleRightImgUrl) {
        this.vehicleRightImgUrl = vehicleRightImgUrl;
    }

    public String getVehicleTransportExpiration() {
        return vehicleTransportExpiration;
    }

    public void setVehicleTransportExpiration(String vehicleTransportExpiration) {
        this.vehicleTransportExpiration = vehicleTransportExpiration;
    }

    public String getVehicleTransportNo() {
        return vehicleTransportNo;
    }

    public void setVehicleTransportNo(String vehicleTransportNo) {
        this.vehicleTransportNo = vehicleTransportNo;
    }

    public String getVehicleTransportUrl() {
        return vehicleTransportUrl;
    }

    public void setVehicleTransportUrl(String vehicleTransportUrl) {
        this.vehicleTransportUrl = vehicleTransportUrl;
    }

    public String getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(String driverStatus) {
        this.driverStatus = driverStatus;
    }

    /**
     * Leaves every string null and userId 0 until setters assign them; parcelling such a record
     * writes those nulls and reads them back as nulls.
     */
    public InfoDefend() {
    }

    /**
     * Restores an instance for CREATOR by reading values in exactly the order writeToParcel wrote
     * them. A parcel stores no field names, so moving one line here without moving the matching
     * line there shifts every later value into the wrong field.
     */
    protected InfoDefend(Parcel in) {
        businessVehicleType = in.readString();
        businessVehicleTypeId = in.readString();
        cardBackUrl = in.readString();
        cardFrontUrl = in.readString();
        cardNo = in.readString();
        certExpiration = in.readString();
        certNo = in.readString();
        certUrl = in.readString();
        driverBackUrl = in.readString();
        driverExpiration = in.readString();
        driverExpStart = in.readString();
        driverFrontUrl = in.readString();
        driverName = in.readString();
        driverNo = in.readString();
        driverType = in.readString();
        // cardExpiration is read after driverType, not beside cardNo, matching its slot in
        // writeToParcel; keep the two positions identical.
        cardExpiration = in.readString();
        effectiveStart = in.readString();
        plateNumber = in.readString();
        // userId is the single int in the sequence, between plateNumber and vehicleLeftImgUrl;
        // reading it with readString would misalign all following fields.
        userId = in.readInt();
        vehicleLeftImgUrl = in.readString();
        vehicleLength = in.readString();
        vehicleMiddleImgUrl = in.readString();
        vehicleRightImgUrl = in.readString();
        vehicleTransportExpiration = in.readString();
        vehicleTransportNo = in.readString();
        vehicleTransportUrl = in.readString();
        driverStatus = in.readString();
        faceUrl = in.readString();
    }

    /**
     * 是否在审核中
     */
    public boolean isInAudit() {
        // Constant-first equals lets a null status return false instead of throwing; "process" is
        // the only value that counts as under review.
        return "process".equals(driverStatus);
    }

    public boolean isFail() {
        // True only for "fail"; editEnable still returns true for such a record.
        return "fail".equals(driverStatus);
    }
    public boolean isUnSubmit() {
        // TextUtils.isEmpty is true for both null and "", so a record with no status yet is
        // treated the same as one explicitly marked "wait".
        return "wait".equals(driverStatus)|| TextUtils.isEmpty(driverStatus);
    }
    public boolean isAuditSuccess() {
        // Approved records are rejected by editEnable along with in-review ones. They are also the
        // only records getApplyTypeStatus maps to "change".
        return "success".equals(driverStatus);
    }
    public boolean editEnable(){
        // Blocks editing only for "process" and "success"; for example "fail", "wait", null, "" or
        // an unrecognised code all return true.
        return !isInAudit()&&!isAuditSuccess();
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /**
     * Writes every field in the order the Parcel constructor reads it back; flags is not
     * consulted. A new field must go in at the same position in both methods, with matching calls
     * (writeInt pairs with readInt).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessVehicleType);
        dest.writeString(businessVehicleTypeId);
        dest.writeString(cardBackUrl);
        dest.writeString(cardFrontUrl);
        dest.writeString(cardNo);
        dest.writeString(certExpiration);
        dest.writeString(certNo);
        dest.writeString(certUrl);
        dest.writeString(driverBackUrl);
        dest.writeString(driverExpiration);
        dest.writeString(driverExpStart);
        dest.writeString(driverFrontUrl);
        dest.writeString(driverName);
        dest.writeString(driverNo);
        dest.writeString(driverType);
        dest.writeString(cardExpiration);
        dest.writeString(effectiveStart);
        dest.writeString(plateNumber);
        dest.writeInt(userId);
        dest.writeString(vehicleLeftImgUrl);
        dest.writeString(vehicleLength);
        dest.writeString(vehicleMiddleImgUrl);
        dest.writeString(vehicleRightImgUrl);
        dest.writeString(vehicleTransportExpiration);
        dest.writeString(vehicleTransportNo);
        dest.writeString(vehicleTransportUrl);
        dest.writeString(driverStatus);
        dest.writeString(faceUrl);
    }

    @Override
    public int describeContents() {
        // 0 tells the framework the flattened contents include no file descriptors.
        return 0;
    }
    public String getApplyTypeStatus(){
        // Returns "change" only when driverStatus is "success"; every other state, including null,
        // "process" and "fail", yields "registered".
        if (isAuditSuccess())return "change";
        return "registered";
    }
    /**
     * The Android Parcelable mechanism looks up this public static CREATOR to rebuild objects.
     * createFromParcel hands the parcel to the protected constructor, and newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<InfoDefend> CREATOR = new Creator<InfoDefend>() {
        @Override
        public InfoDefend createFromParcel(Parcel in) {
            return new InfoDefend(in);
        }

        @Override
        public InfoDefend[] newArray(int size) {
            return new InfoDefend[size];
        }
    };
}
