/*
 * Reads the status and point list of a search reply.
 */
package com.gallarix.platform.mvp.model.entity;

import java.util.List;

/*
 *  @描述：  高德 Web 服务关键字搜索的返回，status 为 1 表示成功，location 为"经度,纬度"
 *
 */
public class RegeoCode {
    private String status;
    private List<PoisBean> pois;

    /**
     * A null status gives false rather than an exception.
     */
    public boolean isSuccess() {
        return "1".equals(status);
    }

    /**
     * Not defaulted, so this can be null as well as empty.
     */
    public List<PoisBean> getPois() {
        return pois;
    }

    public static class PoisBean {
        private String location;

        public String getLocation() {
            return location;
        }
    }
}
