/*
 * Decides whether the running app needs an upgrade by comparing its version name with the server's
 * latest and minimum available versions. getUpgradeType takes the current activity from
 * AppManager, reads the installed version name through DeviceUtils, and compares dotted strings
 * with compareVersion. getConfig creates an empty Config on demand, so these reads do not fail on
 * a missing config.
 */
package com.gallarix.platform.mvp.model.entity.net;

import android.app.Activity;
import android.text.TextUtils;

import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.utils.DeviceUtils;

public class Version extends Result{

    // named after the server's JSON key
    private Config android;

    /**
     * Creates and keeps an empty Config on first call when none was set, so every later call
     * returns that same instance.
     */
    public Config getConfig() {

        if (android == null) {
            android = new Config();
        }
        return android;
    }

    public void setConfig(Config config) {
        this.android = config;
    }



    //0无升级 1升级 2强制升级
    public int getUpgradeType(){
        // Stays 0 when there is no current activity, or when the latest version is empty or not
        // newer than the installed one.
        int type=0;
        Activity activity= AppManager.getAppManager().getActivity();
        if (activity != null) {
            Config config = getConfig();
            String version = DeviceUtils.getVersionName(activity);
            // Example: latest 2.1.0, installed 2.0.5 and minimum 2.0.0 give 1. With minimum 2.1.0
            // the installed version is older, giving 2. An empty installed version name also gives
            // 2, while an empty minimum allows 1.
            if (!TextUtils.isEmpty(config.getLatest_version()) && compareVersion(config.getLatest_version(), version) > 0)
                type = !TextUtils.isEmpty(version)&&(TextUtils.isEmpty(config.getMinimum_available_version())||compareVersion(version, config.getMinimum_available_version())>=0)?1:2;
        }
        return type;
    }

    /**
     * Compares segment by segment and pads the shorter version with "0", so 1.2 equals 1.2.0.
     * Numeric segments compare as longs, so 10 beats 9. If either segment is not a number, the
     * pair falls back to String.compareTo, whose result can be any positive or negative int rather
     * than just -1 or 1.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0", q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                long m = Long.parseLong(p), n = Long.parseLong(q);
                c = m < n ? -1 : (m == n ? 0 : 1);
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) return c;
        }
        return 0;
    }


    public static class Config {
        private String latest_version;//最新版本号
        private String minimum_available_version;//最小可用版本号
        private String download_url;//软件包下载地址
        private String release_date;//发版日期
        private String update_instructions;//更新技术说明

        public String getLatest_version() {
            return latest_version;
        }

        public void setLatest_version(String latest_version) {
            this.latest_version = latest_version;
        }

        /**
         * Returns a default note when the text is empty and stores that note back into the field.
         */
        public String getUpdate_instructions() {
            if(TextUtils.isEmpty(update_instructions))
                update_instructions="解决已知问题";
            return update_instructions;
        }

        public void setUpdate_instructions(String update_instructions) {
            this.update_instructions = update_instructions;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getMinimum_available_version() {
            return minimum_available_version;
        }

        public void setMinimum_available_version(String minimum_available_version) {
            this.minimum_available_version = minimum_available_version;
        }

        public String getRelease_date() {
            return release_date;
        }

        public void setRelease_date(String release_date) {
            this.release_date = release_date;
        }
    }

}
