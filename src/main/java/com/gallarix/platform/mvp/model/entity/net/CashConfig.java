/*
 * Models the withdrawal-configuration reply: a DataBean with a balance, a day count, a hint text
 * and a service-charge rate, plus one helper that turns the rate into a fee.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class CashConfig extends Result {

    /**
     * data : {"balance":1500,"diffDays":0,"hint":"您的提现手续费为每笔0.5%，20.00元起。您确定提现吗","serviceCharge":0.5}
     * message : 提现配置信息
     * resultCode : SUCCESS
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * balance : 1500
         * diffDays : 0
         * hint : 您的提现手续费为每笔0.5%，20.00元起。您确定提现吗
         * serviceCharge : 0.5
         */

        private int balance;
        private int diffDays;
        private String hint;
        /**
         * A double so that fractional rates such as 0.5 are kept.
         */
        private double serviceCharge;

        public int getBalance() {
            return balance;
        }

        public int getDiffDays() {
            return diffDays;
        }

        public String getHint() {
            return hint;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        /**
         * Treats serviceCharge as a percentage: with rate 0.5 and amount 1500 it returns 0.5 *
         * 1500 / 100 = 7.5. The result is not rounded and no minimum fee is applied, so the caller
         * must enforce any floor.
         */
        public double getServiceChargeFee(double amount) {
            return (getServiceCharge()*amount)/100;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setDiffDays(int diffDays) {
            this.diffDays = diffDays;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setServiceCharge(double serviceCharge) {
            this.serviceCharge = serviceCharge;
        }
    }
}
