/*
 * Models a usage-period reply: a DataBean with begin and end times, identifiers and two loosely
 * typed fields. isOutLimitTime compares the end time with the device clock.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class DriverUsage extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private long beginTime;
        private String cashConfigId;
        /**
         * Compared directly with System.currentTimeMillis, so it must be epoch milliseconds; a
         * value in seconds would make every period look long expired.
         */
        private long endTime;
        /**
         * Declared as Object, as is status, so callers must check the runtime type before using
         * either.
         */
        private Object payType;
        private Object status;
        private String usageId;
        private String userId;
        private String userName;

        public long getBeginTime() {
            return beginTime;
        }

        public String getCashConfigId() {
            return cashConfigId;
        }

        public long getEndTime() {
            return endTime;
        }

        public Object getPayType() {
            return payType;
        }

        public Object getStatus() {
            return status;
        }

        public String getUsageId() {
            return usageId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        //判断是否超出了最后使用期限
        public boolean isOutLimitTime() {
            // Uses >=, so the period counts as over from the very millisecond endTime is reached.
            // An endTime that was never set stays 0 and always reads as over. Because the result
            // follows the device clock, a wrong clock shifts it.
            return System.currentTimeMillis() >= endTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setCashConfigId(String cashConfigId) {
            this.cashConfigId = cashConfigId;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public void setUsageId(String usageId) {
            this.usageId = usageId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
