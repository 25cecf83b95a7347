/*
 * Wraps a response carrying received and waiting counts and provides their sum.
 */
package com.gallarix.platform.mvp.model.entity.net;

public class TrainMark extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Adds received and waiting, so 3 and 4 give 7, and returns 0 when data is null.
     */
    public int getTrainMarkNum() {
        if (data == null) return 0;
        return data.received + data.waiting;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int received;
        private int waiting;

        public int getReceived() {
            return received;
        }

        public int getWaiting() {
            return waiting;
        }

        public void setReceived(int received) {
            this.received = received;
        }

        public void setWaiting(int waiting) {
            this.waiting = waiting;
        }
    }
}
