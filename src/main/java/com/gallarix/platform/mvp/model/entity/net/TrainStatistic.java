/*
 * Response wrapper whose data bean carries a fee total and a count as strings, and exposes the fee
 * as an int.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class TrainStatistic extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String totalFee;
        private String totalNum;

        /**
         * Parses the stored text. Null, blank or non-integer input such as "12.5" is caught,
         * logged, and yields 0.
         */
        public int getTotalFee() {
            try {
                return Integer.parseInt(totalFee);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }
    }
}
