/*
 * Parses a driver licence recognition answer. The fields sit under data.info_Positive, so readers
 * must null-check both levels before using them. Success is judged by code alone, without
 * Api.RequestSuccess.
 */
package com.gallarix.platform.mvp.model.entity.net;

/**
 * 数据宝驾驶证识别的返回
 */
public class SjbDriverLicenceIdentify extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 数据宝以 code 10000 表示成功
     */
    @Override
    public boolean isSuccess() {
        return getCode() == 10000;
    }

    public static class DataBean {
        //驾驶证正页
        private InfoPositiveBean info_Positive;

        public InfoPositiveBean getInfo_Positive() {
            return info_Positive;
        }

        public static class InfoPositiveBean {
            //证号
            private String idcard;
            /**
             * begin_date and end_date stay as the provider's strings; no date parsing happens
             * here.
             */
            private String begin_date;
            private String end_date;
            //准驾车型
            private String type;

            public String getIdcard() {
                return idcard;
            }

            public String getBegin_date() {
                return begin_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getType() {
                return type;
            }
        }
    }
}
