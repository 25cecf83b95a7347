/*
 * Holds the list of served areas from the server and looks one up by a located city name.
 */
package com.gallarix.platform.mvp.model.entity.net;

import android.text.TextUtils;

import java.util.List;

/**
 * 运输城市
 */
public class BusinessType extends Result {

    private List<BusinessTypeBean> businessType;

    public List<BusinessTypeBean> getBusinessType() {
        return businessType;
    }

    /**
     * 按定位得到的城市名找运输城市，名称相同或一方包含另一方（如"北京"与"北京市"）即为匹配；找不到返回 null
     */
    public BusinessTypeBean getBusinessType(String city) {
        // A null list or an empty city returns null without searching.
        if (businessType != null && !TextUtils.isEmpty(city)) {
            for (BusinessTypeBean bean : businessType) {
                String name = bean.getAreaName();
                // Matching is by containment either way and the first listed fit wins, e.g. city
                // "北京市" matches area "北京" because "北京市".contains("北京"); areas without a name are
                // skipped so they cannot match every city.
                if (!TextUtils.isEmpty(name) && (city.contains(name) || name.contains(city))) {
                    return bean;
                }
            }
        }
        return null;
    }

    public static class BusinessTypeBean {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
