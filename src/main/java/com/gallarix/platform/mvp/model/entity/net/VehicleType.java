/*
 * Response wrapper carrying a list of vehicle type entries, each a flat bean of identifiers,
 * descriptive text, capacity figures and dimension bounds. The list is stored and returned as the
 * same reference, so any change a caller makes to it is seen by every later getData call.
 */
package com.gallarix.platform.mvp.model.entity.net;

import java.util.List;

public class VehicleType extends Result {

    /**
     * Null until setData is called, so callers that iterate it must handle that case.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The numeric fields are primitive doubles, so any value never set reads as 0.0 rather
         * than null.
         */
        private double carLoad;
        private String carState;
        private String carTypeId;
        private String carTypeImg;
        private String carTypeName;
        /**
         * Insert and update times are kept as plain strings, and nothing here parses or orders
         * them.
         */
        private String insTime;
        /**
         * Load text is stored apart from carLoad, so updating one does not change the other.
         */
        private String loadDesc;
        /**
         * Each dimension has separate min and max fields. The bean stores them independently and
         * does not check that a minimum stays at or below its maximum.
         */
        private double maxHeight;
        private double maxLength;
        private double maxWidth;
        private double minHeight;
        private double minLength;
        private double minWidth;
        /**
         * Typed as Object, so whatever value is set comes back uncast and callers must check its
         * type before use.
         */
        private Object remark;
        private String uptTime;
        /**
         * Volume is held as a number while volumeDesc holds separate text, and neither is derived
         * from the other here.
         */
        private double volume;
        private String volumeDesc;

        public double getCarLoad() {
            return carLoad;
        }

        public String getCarState() {
            return carState;
        }

        public String getCarTypeId() {
            return carTypeId;
        }

        public String getCarTypeImg() {
            return carTypeImg;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public String getInsTime() {
            return insTime;
        }

        public String getLoadDesc() {
            return loadDesc;
        }

        public double getMaxHeight() {
            return maxHeight;
        }

        public double getMaxLength() {
            return maxLength;
        }

        public double getMaxWidth() {
            return maxWidth;
        }

        public double getMinHeight() {
            return minHeight;
        }

        public double getMinLength() {
            return minLength;
        }

        public double getMinWidth() {
            return minWidth;
        }

        public Object getRemark() {
            return remark;
        }

        public String getUptTime() {
            return uptTime;
        }

        public double getVolume() {
            return volume;
        }

        public String getVolumeDesc() {
            return volumeDesc;
        }

        public void setCarLoad(double carLoad) {
            this.carLoad = carLoad;
        }

        public void setCarState(String carState) {
            this.carState = carState;
        }

        public void setCarTypeId(String carTypeId) {
            this.carTypeId = carTypeId;
        }

        public void setCarTypeImg(String carTypeImg) {
            this.carTypeImg = carTypeImg;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }

        public void setInsTime(String insTime) {
            this.insTime = insTime;
        }

        public void setLoadDesc(String loadDesc) {
            this.loadDesc = loadDesc;
        }

        public void setMaxHeight(double maxHeight) {
            this.maxHeight = maxHeight;
        }

        public void setMaxLength(double maxLength) {
            this.maxLength = maxLength;
        }

        public void setMaxWidth(double maxWidth) {
            this.maxWidth = maxWidth;
        }

        public void setMinHeight(double minHeight) {
            this.minHeight = minHeight;
        }

        public void setMinLength(double minLength) {
            this.minLength = minLength;
        }

        public void setMinWidth(double minWidth) {
            this.minWidth = minWidth;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setUptTime(String uptTime) {
            this.uptTime = uptTime;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }

        public void setVolumeDesc(String volumeDesc) {
            this.volumeDesc = volumeDesc;
        }
    }
}
