/*
 * Holds one withdrawal entry: account and user ids, amounts in several forms, audit and withdrawal
 * statuses with their display names, and timestamps. Unlike the response wrappers beside it, it
 * does not extend Result and is a plain item. Two getters derive values instead of returning
 * fields: getApplyAmount parses the text amount into a number, and getTime picks which time string
 * to show.
 */
package com.gallarix.platform.mvp.model.entity.net;

import android.text.TextUtils;

public class WithDrawRecord {

    private String accountId;
    /**
     * Kept as text. Read it through getApplyAmount, which returns a parsed double rather than this
     * string.
     */
    private String applyAmount;
    private String applyTime;
    private Object auditRemarks;
    private String auditStatus;
    private String auditStatusName;
    /**
     * Amounts come in mixed types: the cash-out and service-charge amounts are ints, their
     * converted forms are doubles, and the converted apply amount is an untyped Object.
     */
    private int cashOutAmount;
    private Object convertApplyAmount;
    private double convertCashOutAmount;
    private double convertServiceChargeAmount;
    /**
     * This is the only numeric timestamp; the other time fields are strings that nothing here
     * parses.
     */
    private long createTime;
    private String id;
    /**
     * Pay type is untyped while payTypeName is a String, so only the name can be used as text
     * directly.
     */
    private Object payType;
    private String payTypeName;
    private String processTime;
    /**
     * serviceCharge is text while serviceChargeAmount is an int, and neither is computed from the
     * other in this class.
     */
    private String serviceCharge;
    private int serviceChargeAmount;
    private String taskNo;
    private String updateTime;
    private String userId;
    private Object userName;
    private String withdrawStatus;
    private String withdrawStatusName;
    private String withdrawType;
    private String withdrawTypeName;

    public String getAccountId() {
        return accountId;
    }

    /**
     * Parses applyAmount with Double.parseDouble, so "100.50" gives 100.5. Null text throws
     * NullPointerException and non-numeric text throws NumberFormatException. Both are caught,
     * logged and turned into 0, which callers cannot tell apart from a real zero amount.
     */
    public double getApplyAmount() {
        try {
            return Double.parseDouble(applyAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public Object getAuditRemarks() {
        return auditRemarks;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditStatusName() {
        return auditStatusName;
    }

    public int getCashOutAmount() {
        return cashOutAmount;
    }

    public Object getConvertApplyAmount() {
        return convertApplyAmount;
    }

    public double getConvertCashOutAmount() {
        return convertCashOutAmount;
    }

    public double getConvertServiceChargeAmount() {
        return convertServiceChargeAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public Object getPayType() {
        return payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    /**
     * Returns the String field under an Object type, so callers that need text must cast it or
     * call toString.
     */
    public Object getProcessTime() {
        return processTime;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public int getServiceChargeAmount() {
        return serviceChargeAmount;
    }

    public String getTaskNo() {
        return taskNo;
    }

    /**
     * Prefers processTime and falls back to applyTime when processTime is null or empty, since
     * TextUtils.isEmpty treats both alike. For example, an empty processTime with applyTime set
     * returns applyTime; if both are empty, the empty or null applyTime is returned.
     */
    public String getTime() {
        if (!TextUtils.isEmpty(processTime))
            return processTime;
        return applyTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public Object getUserName() {
        return userName;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public String getWithdrawStatusName() {
        return withdrawStatusName;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public String getWithdrawTypeName() {
        return withdrawTypeName;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setAuditRemarks(Object auditRemarks) {
        this.auditRemarks = auditRemarks;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuditStatusName(String auditStatusName) {
        this.auditStatusName = auditStatusName;
    }

    public void setCashOutAmount(int cashOutAmount) {
        this.cashOutAmount = cashOutAmount;
    }

    public void setConvertApplyAmount(Object convertApplyAmount) {
        this.convertApplyAmount = convertApplyAmount;
    }

    public void setConvertCashOutAmount(double convertCashOutAmount) {
        this.convertCashOutAmount = convertCashOutAmount;
    }

    public void setConvertServiceChargeAmount(double convertServiceChargeAmount) {
        this.convertServiceChargeAmount = convertServiceChargeAmount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayType(Object payType) {
        this.payType = payType;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setServiceChargeAmount(int serviceChargeAmount) {
        this.serviceChargeAmount = serviceChargeAmount;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public void setWithdrawStatusName(String withdrawStatusName) {
        this.withdrawStatusName = withdrawStatusName;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    public void setWithdrawTypeName(String withdrawTypeName) {
        this.withdrawTypeName = withdrawTypeName;
    }

}
