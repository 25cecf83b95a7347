/*
 * Wraps a response carrying a fee and a train count and exposes both through null-safe getters on
 * the outer class.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class TrainFee extends Result {


    private Bean data;

    /**
     * Returns 0 instead of throwing when data is null.
     */
    public int getFee() {
        return data != null ? data.fee : 0;
    }

    /**
     * Returns 0 when data is null.
     */
    public int getTrainNum() {
        return data!=null?data.trainNum:0;
    }

    public static class Bean {

        private int fee;
        private int trainNum;


        public int getFee() {
            return fee;
        }

        public int getTrainNum() {
            return trainNum;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public void setTrainNum(int trainNum) {
            this.trainNum = trainNum;
        }
    }
}
