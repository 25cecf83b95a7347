/*
 * Holds four distance thresholds for waybill checks, received as strings, and exposes them as ints
 * with built-in defaults. The constructor starts with an empty ConfigDataBean. setConfigData
 * merges a new bean into it field by field and keeps the old value wherever the new one is empty.
 * The int getters parse the stored string, or fall back to 500, or 1000 for the deviation
 * distance.
 */
package com.gallarix.platform.mvp.model.entity.net;

import android.text.TextUtils;

public class WayBillConfig extends Result {
    private ConfigDataBean configData;

    /**
     * Starting with a non-null bean makes setConfigData merge into it rather than replace it.
     */
    public WayBillConfig() {
        configData = new ConfigDataBean();
    }

    public ConfigDataBean getConfigData() {
        return configData;
    }

    /**
     * When a bean already exists, only non-empty incoming values overwrite, so an update that
     * lacks a key keeps the earlier value. In that branch the argument must not be null, because
     * its getters are called.
     */
    public void setConfigData(ConfigDataBean configData) {
        if (this.configData == null)
            this.configData = configData;
        else {
            if (!TextUtils.isEmpty(configData.getCar_lock_sure_distance()))
                this.configData.setCar_lock_sure_distance(configData.getCar_lock_sure_distance());

            if (!TextUtils.isEmpty(configData.getDepot_sure_distance()))
                this.configData.setDepot_sure_distance(configData.getDepot_sure_distance());

            if (!TextUtils.isEmpty(configData.getDeviation_distance()))
                this.configData.setDeviation_distance(configData.getDeviation_distance());

            if (!TextUtils.isEmpty(configData.getReceive_sure_distance()))
                this.configData.setReceive_sure_distance(configData.getReceive_sure_distance());
        }
    }

    /**
     * 接到货偏差值
     */
    public int getReceiveSureDistance() {
        // Parses the stored string on every call; for example, "300" gives 300 and an empty value
        // gives 500. Non-numeric text makes Integer.parseInt throw NumberFormatException.
        if (configData != null && !TextUtils.isEmpty(configData.receive_sure_distance))
            return Integer.parseInt(configData.receive_sure_distance);
        return 500;
    }

    /**
     * 货物偏差值
     */
    public int getDeviationDistance() {
        // Same parse as above, but the fallback is 1000 instead of 500.
        if (configData != null && !TextUtils.isEmpty(configData.deviation_distance))
            return Integer.parseInt(configData.deviation_distance);
        return 1000;
    }

    /**
     * 车辆锁车偏差值
     */
    public int getCarLockSureDistance() {
        // An empty or missing value falls back to 500, and malformed text throws instead of
        // defaulting.
        if (configData != null && !TextUtils.isEmpty(configData.car_lock_sure_distance))
            return Integer.parseInt(configData.car_lock_sure_distance);
        return 500;
    }

    /**
     * 出入站偏差值
     */
    public int getDepotSureDistance() {
        // Falls back to 500 when the value is unset. The field comment gives the unit as metres.
        if (configData != null && !TextUtils.isEmpty(configData.depot_sure_distance))
            return Integer.parseInt(configData.depot_sure_distance);
        return 500;
    }

    /**
     * Raw string holder used by the merge and by the int getters above; it applies no parsing or
     * defaults of its own.
     */
    public static class ConfigDataBean {
        //接到货偏差值
        private String receive_sure_distance;
        //货物偏差值
        private String deviation_distance;
        //车辆锁车偏差值
        private String car_lock_sure_distance;
        //出入站偏差值  以米为单位
        private String depot_sure_distance;

        public String getReceive_sure_distance() {
            return receive_sure_distance;
        }

        public void setReceive_sure_distance(String receive_sure_distance) {
            this.receive_sure_distance = receive_sure_distance;
        }

        public String getDeviation_distance() {
            return deviation_distance;
        }

        public void setDeviation_distance(String deviation_distance) {
            this.deviation_distance = deviation_distance;
        }

        public String getCar_lock_sure_distance() {
            return car_lock_sure_distance;
        }

        public void setCar_lock_sure_distance(String car_lock_sure_distance) {
            this.car_lock_sure_distance = car_lock_sure_distance;
        }

        public String getDepot_sure_distance() {
            return depot_sure_distance;
        }

        public void setDepot_sure_distance(String depot_sure_distance) {
            this.depot_sure_distance = depot_sure_distance;
        }

    }
}
