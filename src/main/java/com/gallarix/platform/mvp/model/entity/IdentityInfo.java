/*
 * Carries a vehicle owner's identity and license details as a plain bean, along with two lists of
 * attached file records. getFiles merges both lists into one new list and skips any list that is
 * null. nextStatus picks the audit status to submit next from the current auditStatus: the
 * registration states lead to registration audit and every other value leads to change audit. The
 * remaining members, including those of FileBean, only store and return values.
 */
package com.gallarix.platform.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/*
 *  @描述：  车主抬头信息  
 * 
 */

public class IdentityInfo {

    /**
     * nextStatus reads this field. equals is called on the literals, so a null value here returns
     * the change-audit status and does not throw.
     */
    private String auditStatus;

    private String auditType;
    private String bankCard;
    private String birthDate;

    //常跑城市
    private String businessCity;

    //常跑城市名字
    private String businessCityName;
    private String businessType;
    private String cartExpiry;
    private String driverApplyId;
    private String driverCartNo;
    private String driverModel;
    private String driverName;
    private String driverSex;
    private String driversLicenseCode;
    private String driversLicenseTime;
    private String driversLicenseTimeEnd;
    private String driversLicenseType;
    private String memberApplyId;
    private String licenseOffice;

    /**
     * May be null. getFiles tolerates that, but getCertFileList returns the null as it is.
     */
    private List<FileBean> certFileList;
    /**
     * In the getFiles result these entries come after all certificate files.
     */
    private List<FileBean> licenseFileList;

    /**
     * One attached file record. Its getters and setters store and return values with no checks.
     */
    public static class FileBean {

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        /**
         * A free-form status string that is never compared against known values here.
         */
        private String fileStatus;

        private String fileId;
        private String path;
        private String resourceId;
        private String resourceType;
        private String resourceName;
        /**
         * Defaults to 0 when absent. getFiles keeps list order and does not sort by this value.
         */
        private int sort;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getFileStatus() {
            return fileStatus;
        }

        public void setFileStatus(String fileStatus) {
            this.fileStatus = fileStatus;
        }
    }

    public String getDriverModel() {
        return driverModel;
    }

    public void setDriverModel(String driverModel) {
        this.driverModel = driverModel;
    }

    public String getLicenseOffice() {
        return licenseOffice;
    }

    public void setLicenseOffice(String licenseOffice) {
        this.licenseOffice = licenseOffice;
    }

    public String getDriversLicenseTimeEnd() {
        return driversLicenseTimeEnd;
    }

    public void setDriversLicenseTimeEnd(String driversLicenseTimeEnd) {
        this.driversLicenseTimeEnd = driversLicenseTimeEnd;
    }

    /**
     * Returns a new list: certificate files first, then license files, each in stored order. If
     * both lists are null the result is empty, never null. Adding to or removing from the result
     * leaves the stored lists unchanged, but the FileBean objects themselves are shared.
     */
    public List<FileBean> getFiles() {
        List<FileBean> fileBeans = new ArrayList<>();

        // The null checks are needed because ArrayList.addAll throws NullPointerException when
        // given a null collection.
        if (certFileList != null) {
            fileBeans.addAll(certFileList);
        }
        if (licenseFileList != null) {
            fileBeans.addAll(licenseFileList);
        }
        return fileBeans;
    }

    /**
     * 如果是注册或驳回初始状态情况，就是注册
     * 其它为变更
     */
    public String nextStatus() {
        // Example: "REGISTRATION_AUDIT_FAILED" returns "REGISTRATION_AUDIT", while "APPROVED" or
        // null returns "APPROVAL_OF_CHANGE_AUDIT".
        if ("REGISTER".equals(auditStatus) || "REGISTRATION_AUDIT".equals(auditStatus)
                || "REGISTRATION_AUDIT_FAILED".equals(auditStatus)) {
            // A record that is already in registration audit, or that failed it, stays on the
            // registration path rather than switching to change audit.
            return "REGISTRATION_AUDIT";
        }else{
            // Matching is case-sensitive, so a value such as lower-case "register" also ends up
            // here.
            return "APPROVAL_OF_CHANGE_AUDIT";
        }
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }


    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getBusinessCity() {
        return businessCity;
    }

    public void setBusinessCity(String businessCity) {
        this.businessCity = businessCity;
    }

    public String getBusinessCityName() {
        return businessCityName;
    }

    public void setBusinessCityName(String businessCityName) {
        this.businessCityName = businessCityName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCartExpiry() {
        return cartExpiry;
    }

    public void setCartExpiry(String cartExpiry) {
        this.cartExpiry = cartExpiry;
    }

    public String getDriverApplyId() {
        return driverApplyId;
    }

    public void setDriverApplyId(String driverApplyId) {
        this.driverApplyId = driverApplyId;
    }

    public String getDriverCartNo() {
        return driverCartNo;
    }

    public void setDriverCartNo(String driverCartNo) {
        this.driverCartNo = driverCartNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverSex() {
        return driverSex;
    }

    public void setDriverSex(String driverSex) {
        this.driverSex = driverSex;
    }

    public String getDriversLicenseCode() {
        return driversLicenseCode;
    }

    public void setDriversLicenseCode(String driversLicenseCode) {
        this.driversLicenseCode = driversLicenseCode;
    }

    public String getDriversLicenseTime() {
        return driversLicenseTime;
    }

    public void setDriversLicenseTime(String driversLicenseTime) {
        this.driversLicenseTime = driversLicenseTime;
    }

    public String getDriversLicenseType() {
        return driversLicenseType;
    }

    public void setDriversLicenseType(String driversLicenseType) {
        this.driversLicenseType = driversLicenseType;
    }


    public String getMemberApplyId() {
        return memberApplyId;
    }

    public void setMemberApplyId(String memberApplyId) {
        this.memberApplyId = memberApplyId;
    }

    /**
     * Returns the stored list itself, which may be null, unlike the merged list from getFiles.
     */
    public List<FileBean> getCertFileList() {
        return certFileList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list appear in getFiles
     * results.
     */
    public void setCertFileList(List<FileBean> certFileList) {
        this.certFileList = certFileList;
    }

    public List<FileBean> getLicenseFileList() {
        return licenseFileList;
    }

    public void setLicenseFileList(List<FileBean> licenseFileList) {
        this.licenseFileList = licenseFileList;
    }
}
