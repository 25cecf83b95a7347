/*
 * Models the account-balance reply: whatever Result carries plus one nested DataBean holding four
 * integer amounts and a hint text. Callers fetch the bean with getData() and then read its
 * getters. No amount is computed or checked here, so any relation between the totals is left to
 * the sender.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class Account extends Result{

    /**
     * data : {"agreeAmount":0,"cashOutAmount":0,"hint":"您的账户余额目前不能实现提现或支其他费用\u20dd，一般账户冻结1个月后可解冻且能购买业务/提现","totalAmount":0,"waitAmount":0}
     */

    private DataBean data;

    /**
     * Null until setData has run, so a caller must check it before reading any amount.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * An amount that is never set reads 0, since each is a primitive int, and an unset hint reads
     * null.
     */
    public static class DataBean {
        /**
         * agreeAmount : 0
         * cashOutAmount : 0
         * hint : 您的账户余额目前不能实现提现或支其他费用⃝，一般账户冻结1个月后可解冻且能购买业务/提现
         * totalAmount : 0
         * waitAmount : 0
         */

        private int agreeAmount;
        private int cashOutAmount;
        private String hint;
        private int totalAmount;
        private int waitAmount;

        public int getAgreeAmount() {
            return agreeAmount;
        }

        public int getCashOutAmount() {
            return cashOutAmount;
        }

        public String getHint() {
            return hint;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public int getWaitAmount() {
            return waitAmount;
        }

        public void setAgreeAmount(int agreeAmount) {
            this.agreeAmount = agreeAmount;
        }

        public void setCashOutAmount(int cashOutAmount) {
            this.cashOutAmount = cashOutAmount;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setWaitAmount(int waitAmount) {
            this.waitAmount = waitAmount;
        }
    }
}
