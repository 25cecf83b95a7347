package com.gallarix.platform.mvp.ui.activity.external.model;

import com.gallarix.platform.mvp.model.entity.net.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域 (regionInfo): the areas of the located city. The city is set by the app, not the server.
 */
public class RegionInfo extends Result {
    private String city;
    /**
     * Gson keeps this empty list when regionList is absent, but setRegionList(null) makes it null.
     */
    private List<RegionListBean> regionList = new ArrayList<>();

    public String getCity() {
        return city;
    }

    /**
     * city is not in the response, so it stays null until this is called.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionListBean> regionList) {
        this.regionList = regionList;
    }

    public static class RegionListBean {
        private String name;
        private String firstChar;

        public String getName() {
            return name;
        }

        /**
         * Kept as sent. Nothing here checks that it is a single character.
         */
        public String getFirstChar() {
            return firstChar;
        }
    }
}
