/*
 * Parses an ID card recognition answer into a flat data object of name, number, sex, birthday and
 * validity, all as strings. data is null when absent, and success is judged by code alone, not by
 * Api.RequestSuccess.
 */
package com.gallarix.platform.mvp.model.entity.net;

/**
 * 数据宝身份证识别的返回
 */
public class SjbIdCardIdentify extends Result {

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
        private String name;
        private String idcard;
        private String sex;
        private String birthday;
        //有效期限
        private String timelimit;

        public String getName() {
            return name;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getTimelimit() {
            return timelimit;
        }
    }
}
