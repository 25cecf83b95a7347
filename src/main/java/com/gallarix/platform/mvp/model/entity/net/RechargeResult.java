/*
 * Models the reply for a recharge payment: a DataBean describing one transaction, plus two helpers
 * that read its transactionStatus. payResultStr turns the status into a display label and
 * paySuccess turns it into a boolean; both tolerate a missing bean. Several bean fields are typed
 * Object, so their values carry no fixed type.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class RechargeResult extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Maps the three lowercase codes to Chinese labels meaning payment succeeded, awaiting payment
     * and payment failed. Any other code, including a different case such as "SUCCESS", falls out
     * of the switch and returns null, as does a missing bean or status.
     */
    public String payResultStr() {
        // The null check comes first because a switch on a null String throws
        // NullPointerException.
        if (data != null && data.transactionStatus != null) {
            switch (data.transactionStatus) {
                case "success":
                    return "支付成功";
                case "wait":
                    return "待支付";
                case "failure":
                    return "支付失败";
            }
        }
        return null;
    }

    /**
     * True only for exactly "success". A "wait" status gives false here even though payResultStr
     * labels it, so false does not mean the payment failed.
     */
    public boolean paySuccess() {
        return data != null && "success".equals(data.transactionStatus);
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so this field cannot hold a fractional amount.
         */
        private int amount;
        private String businessType;
        private long createTime;
        private String id;
        private Object oppositId;
        private Object oppositName;
        /**
         * Numeric here, whereas DriverUsage keeps its payType as Object, so values cannot be
         * passed between the two without conversion.
         */
        private int payType;
        private String relatedId;
        private Object remarks;
        private String transactionId;
        /**
         * The one field both helpers read; its exact lowercase spelling decides their results.
         */
        private String transactionStatus;
        private long transactionTime;
        private Object updateTime;
        /**
         * A long, unlike the String userId in the other beans, so convert it before comparing
         * across them.
         */
        private long userId;
        private Object userName;

        public int getAmount() {
            return amount;
        }

        public String getBusinessType() {
            return businessType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public Object getOppositId() {
            return oppositId;
        }

        public Object getOppositName() {
            return oppositName;
        }

        public int getPayType() {
            return payType;
        }

        public String getRelatedId() {
            return relatedId;
        }

        public Object getRemarks() {
            return remarks;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getTransactionStatus() {
            return transactionStatus;
        }

        public long getTransactionTime() {
            return transactionTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public long getUserId() {
            return userId;
        }

        public Object getUserName() {
            return userName;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOppositId(Object oppositId) {
            this.oppositId = oppositId;
        }

        public void setOppositName(Object oppositName) {
            this.oppositName = oppositName;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setRelatedId(String relatedId) {
            this.relatedId = relatedId;
        }

        public void setRemarks(Object remarks) {
            this.remarks = remarks;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public void setTransactionStatus(String transactionStatus) {
            this.transactionStatus = transactionStatus;
        }

        public void setTransactionTime(long transactionTime) {
            this.transactionTime = transactionTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }
    }
}
