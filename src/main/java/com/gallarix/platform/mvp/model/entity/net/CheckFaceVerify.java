/*
 * Models a reply carrying one dictionary entry whose value decides whether face verification is
 * required, and isCheckeFace turns that entry into a boolean. The bean's fields are plain holders,
 * and only value is read by the decision.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class CheckFaceVerify extends Result {

    /**
     * data : {"businessId":0,"code":"isOpenFaceService","dictId":330,"name":"是否提现校验人脸","remark":"0否1是","value":"1"}
     * message : 操作成功
     * resultCode : SUCCESS
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * When no bean is present this returns true, so a missing entry still demands the face check.
     * With a bean, only a value of exactly "1" gives true; "0", null, " 1" or anything else gives
     * false.
     */
    public boolean isCheckeFace() {
        if (data != null) {
            // Calling equals on the constant keeps a null value from throwing.
            return "1".equals(data.value);
        }
        return true;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * businessId : 0
         * code : isOpenFaceService
         * dictId : 330
         * name : 是否提现校验人脸
         * remark : 0否1是
         * value : 1
         */

        private int businessId;
        private String code;
        private int dictId;
        private String name;
        private String remark;
        private String value;

        public int getBusinessId() {
            return businessId;
        }

        public String getCode() {
            return code;
        }

        public int getDictId() {
            return dictId;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getValue() {
            return value;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDictId(int dictId) {
            this.dictId = dictId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
