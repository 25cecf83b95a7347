/*
 * Models the reply describing an Alipay authorization: Result's content plus one nested DataBean
 * of text fields about the linked Alipay user. isBind is the one derived value, and it reads only
 * the bean's accreditId. Every other field is passed through unchanged by its getter and setter.
 */
package com.gallarix.platform.mvp.model.entity.net;

import android.text.TextUtils;

public class AlipayAuthInfo extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Returns true only when data is present and accreditId has at least one character.
     * TextUtils.isEmpty treats null and "" alike, so an accreditId of "" or a missing bean gives
     * false. Any non-empty text, even a single space, gives true.
     */
    public boolean isBind() {
        if (data != null) {
            return !TextUtils.isEmpty(data.accreditId);
        }
        return false;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, including flags such as the accredit status and isAlipayReal, so
     * comparisons against them must be string comparisons rather than numeric or boolean ones.
     */
    public static class DataBean {

        private String accreditId;
        /**
         * isBind does not consult this field, so a bean with an accreditId counts as bound
         * whatever this status holds.
         */
        private String alipayAccreditStatus;
        private String alipayUserAccount;
        private String alipayUserAvatar;
        private String alipayUserCity;
        private String alipayUserId;
        private String alipayUserNickName;
        private String alipayUserSex;
        private String isAlipayReal;
        private String userId;

        public String getAccreditId() {
            return accreditId;
        }

        public String getAlipayAccreditStatus() {
            return alipayAccreditStatus;
        }

        public String getAlipayUserAccount() {
            return alipayUserAccount;
        }

        public String getAlipayUserAvatar() {
            return alipayUserAvatar;
        }

        public String getAlipayUserCity() {
            return alipayUserCity;
        }

        public String getAlipayUserId() {
            return alipayUserId;
        }

        public String getAlipayUserNickName() {
            return alipayUserNickName;
        }

        public String getAlipayUserSex() {
            return alipayUserSex;
        }

        public String getIsAlipayReal() {
            return isAlipayReal;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccreditId(String accreditId) {
            this.accreditId = accreditId;
        }

        public void setAlipayAccreditStatus(String alipayAccreditStatus) {
            this.alipayAccreditStatus = alipayAccreditStatus;
        }

        public void setAlipayUserAccount(String alipayUserAccount) {
            this.alipayUserAccount = alipayUserAccount;
        }

        public void setAlipayUserAvatar(String alipayUserAvatar) {
            this.alipayUserAvatar = alipayUserAvatar;
        }

        public void setAlipayUserCity(String alipayUserCity) {
            this.alipayUserCity = alipayUserCity;
        }

        public void setAlipayUserId(String alipayUserId) {
            this.alipayUserId = alipayUserId;
        }

        public void setAlipayUserNickName(String alipayUserNickName) {
            this.alipayUserNickName = alipayUserNickName;
        }

        public void setAlipayUserSex(String alipayUserSex) {
            this.alipayUserSex = alipayUserSex;
        }

        public void setIsAlipayReal(String isAlipayReal) {
            this.isAlipayReal = isAlipayReal;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
