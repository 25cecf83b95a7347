/*
 * Response wrapper whose data bean holds a trade number, a pay string and an integer pay type, all
 * stored and returned unchanged.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class UsageRecharge extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String outTradeNo;
        private String payStr;
        /**
         * This is a primitive int, so it reads 0 when never set, and that cannot be told apart
         * from an explicit zero.
         */
        private int payType;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getPayStr() {
            return payStr;
        }

        public int getPayType() {
            return payType;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public void setPayStr(String payStr) {
            this.payStr = payStr;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }
    }
}
