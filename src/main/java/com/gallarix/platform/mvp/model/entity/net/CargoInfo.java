/*
 * Models a reply whose payload is a list of cargo items, each a DataBean with name, count, volume,
 * weight, their units and two status codes. Gson binds the JSON key status to statusX through its
 * annotation. checked is an extra flag that is not among the sample keys, and only setChecked
 * changes it. Callers iterate getData() and may flip checked on individual items.
 */
package com.gallarix.platform.mvp.model.entity.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CargoInfo extends Result {

    /**
     * May be null or empty. getData returns this same list, so changes made through it alter the
     * response object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * data : [{"cargoName":"大件","cargoNumber":11,"cargoNumberUnit":"件","cargoType":"PIECES","cargoVolume":11,"cargoVolumeUnit":"m3","cargoWeight":11,"cargoWeightUnit":"t","statusRk":null,"status":"0","taskCargoNo":1448895869053874176},{"cargoName":"大件","cargoNumber":1,"cargoNumberUnit":"件","cargoType":"PIECES","cargoVolume":1,"cargoVolumeUnit":"m3","cargoWeight":1,"cargoWeightUnit":"t","statusRk":"1","status":"0","taskCargoNo":1453745219224084482},{"cargoName":"大件","cargoNumber":122,"cargoNumberUnit":"件","cargoType":"PIECES","cargoVolume":122,"cargoVolumeUnit":"m3","cargoWeight":1212,"cargoWeightUnit":"t","statusRk":"1","status":"1","taskCargoNo":1453745322574843905},{"cargoName":"版12","cargoNumber":123123,"cargoNumberUnit":"件","cargoType":"CONTAINER","cargoVolume":1.111,"cargoVolumeUnit":"m3","cargoWeight":11111,"cargoWeightUnit":"kg","statusRk":"1","status":"1","taskCargoNo":1453745363807977473}]
     */


    public static class DataBean {
        /**
         * cargoName : 大件
         * cargoNumber : 11
         * cargoNumberUnit : 件
         * cargoType : PIECES
         * cargoVolume : 11
         * cargoVolumeUnit : m3
         * cargoWeight : 11
         * cargoWeightUnit : t
         * statusRk : null
         * status : 0
         * taskCargoNo : 1448895869053874176
         */

        private String cargoName;
        private int cargoNumber;
        private String cargoNumberUnit;
        private String cargoType;
        /**
         * A double because volumes can be fractional, as in the sample's 1.111 m3.
         */
        private double cargoVolume;
        private String cargoVolumeUnit;
        /**
         * Weight units differ per item, t in one sample and kg in another, so a value such as
         * 11111 only means something read together with cargoWeightUnit.
         */
        private double cargoWeight;
        private String cargoWeightUnit;
        /**
         * Can be null, as in the first sample item, so compare it with the constant on the left.
         */
        private String statusRk;
        /**
         * Maps the JSON key status onto statusX. The Java name may change freely, but altering the
         * annotation's value breaks the binding.
         */
        @SerializedName("status")
        private String statusX;
        /**
         * A long because sample numbers such as 1448895869053874176 far exceed the int maximum of
         * 2147483647, so an int field could not hold them.
         */
        private long taskCargoNo;
        /**
         * Starts false and changes only through setChecked. It has no key in the sample data, so
         * it holds per-item selection state local to this object.
         */
        private boolean checked;

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public int getCargoNumber() {
            return cargoNumber;
        }

        public void setCargoNumber(int cargoNumber) {
            this.cargoNumber = cargoNumber;
        }

        public String getCargoNumberUnit() {
            return cargoNumberUnit;
        }

        public void setCargoNumberUnit(String cargoNumberUnit) {
            this.cargoNumberUnit = cargoNumberUnit;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }

        public double getCargoVolume() {
            return cargoVolume;
        }

        public void setCargoVolume(double cargoVolume) {
            this.cargoVolume = cargoVolume;
        }

        public String getCargoVolumeUnit() {
            return cargoVolumeUnit;
        }

        public void setCargoVolumeUnit(String cargoVolumeUnit) {
            this.cargoVolumeUnit = cargoVolumeUnit;
        }

        public double getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(double cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public String getCargoWeightUnit() {
            return cargoWeightUnit;
        }

        public void setCargoWeightUnit(String cargoWeightUnit) {
            this.cargoWeightUnit = cargoWeightUnit;
        }

        public String getStatusRk() {
            return statusRk;
        }

        public void setStatusRk(String statusRk) {
            this.statusRk = statusRk;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public long getTaskCargoNo() {
            return taskCargoNo;
        }

        public void setTaskCargoNo(long taskCargoNo) {
            this.taskCargoNo = taskCargoNo;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
