/*
 * Carries one vehicle's details from a server response and turns its stored coordinates into AMap
 * map types, a display marker and a readable distance from a device location. isLocation accepts a
 * position only when both coordinates are non-zero. The coordinate getters build new objects from
 * latitude and longitude on every call, and getDistance measures from an android Location to
 * getLatLng. The energy and endurance getters replace an empty value with a placeholder.
 */
package com.gallarix.platform.mvp.model.entity.net;

import android.location.Location;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.gallarix.platform.utils.AMapUtil;

/**
 * 车辆信息
 */
public class VehicleResult extends Result {

    private VehicleInfoEntityBean vehicleInfoEntity;

    public VehicleInfoEntityBean getVehicleInfoEntity() {
        return vehicleInfoEntity;
    }

    public void setVehicleInfoEntity(VehicleInfoEntityBean vehicleInfoEntity) {
        this.vehicleInfoEntity = vehicleInfoEntity;
    }

    public static class VehicleInfoEntityBean {

        /**
         * 燃气或电量
         */
        private String dumpEnergy;
        /**
         * 续航指标
         */
        private String dumpEndurance;

        private Object certificateNo;
        private String plateNumber;
        private String vehicleTypeName;
        private String vehicleNoNumber;
        private String vehicleBodyColor;
        private Object lastYearTime;
        private String vehicleAddress;
        private Object vehicleImg;
        /**
         * Both coordinates default to 0.0 when unset, and isLocation treats that value as having
         * no position.
         */
        private double longitude;
        private double latitude;
        private Object oilStatu;

        /**
         * Returns false if either coordinate compares equal to 0.0 through Double.compare. For
         * example, latitude 31.2 with longitude 0.0 gives false. Because Double.compare orders
         * -0.0 below 0.0, a value of -0.0 passes.
         */
        public boolean isLocation() {
            if (Double.compare(latitude, 0) == 0) return false;
            if (Double.compare(longitude, 0) == 0) return false;
            return true;
        }

        /**
         * A new point is built on each call, with latitude passed first. No isLocation check is
         * made, so an unset position yields 0,0.
         */
        public LatLonPoint getLatLonPoint() {
            return new LatLonPoint(latitude, longitude);
        }
        public LatLng getLatLng() {
            return new LatLng(latitude, longitude);
        }
        /**
         * Wraps the vehicle position in a Poi with a fixed title and an empty id string.
         */
        public Poi getPoi() {
            return new Poi("我的位置", getLatLng(), "");
        }

        /**
         * Starts at 0, so a null location still returns the formatted text for zero distance
         * rather than failing.
         */
        public String getDistance(Location location) {
            int distance=0;
            if (location != null) {
                LatLng startLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                LatLng endLatLng=getLatLng();
                // The straight-line distance is truncated toward zero by the int cast before
                // formatting; for example, 1234.9 becomes 1234.
                distance = (int) AMapUtil.calculateLineDistance(startLatLng, endLatLng);
            }
            return AMapUtil.getFriendlyLengthEn(distance);
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getVehicleTypeName() {
            return vehicleTypeName;
        }

        public void setVehicleTypeName(String vehicleTypeName) {
            this.vehicleTypeName = vehicleTypeName;
        }

        public String getVehicleNoNumber() {
            return vehicleNoNumber;
        }

        public void setVehicleNoNumber(String vehicleNoNumber) {
            this.vehicleNoNumber = vehicleNoNumber;
        }

        public String getVehicleBodyColor() {
            return vehicleBodyColor;
        }

        public void setVehicleBodyColor(String vehicleBodyColor) {
            this.vehicleBodyColor = vehicleBodyColor;
        }

        public Object getLastYearTime() {
            return lastYearTime;
        }

        public void setLastYearTime(Object lastYearTime) {
            this.lastYearTime = lastYearTime;
        }

        public String getVehicleAddress() {
            return vehicleAddress;
        }

        public void setVehicleAddress(String vehicleAddress) {
            this.vehicleAddress = vehicleAddress;
        }

        public Object getCertificateNo() {
            return certificateNo;
        }

        public void setCertificateNo(Object certificateNo) {
            this.certificateNo = certificateNo;
        }

        public Object getVehicleImg() {
            return vehicleImg;
        }

        public void setVehicleImg(Object vehicleImg) {
            this.vehicleImg = vehicleImg;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public Object getOilStatu() {
            return oilStatu;
        }

        public void setOilStatu(Object oilStatu) {
            this.oilStatu = oilStatu;
        }

        /**
         * Replaces a null or empty value with "--" and writes it back into the field. Later reads
         * therefore return the placeholder without checking again.
         */
        public String getDumpEnergy() {
            if (TextUtils.isEmpty(dumpEnergy))
                dumpEnergy = "--";
            return dumpEnergy;
        }

        public void setDumpEnergy(String dumpEnergy) {
            this.dumpEnergy = dumpEnergy;
        }

        /**
         * Same lazy placeholder as getDumpEnergy. The "--" is stored, so an empty value is never
         * seen again.
         */
        public String getDumpEndurance() {
            if (TextUtils.isEmpty(dumpEndurance))
                dumpEndurance = "--";
            return dumpEndurance;
        }

    }
}
