/*
 * Carries the uploaded image's id in data; isSuccess checks code directly instead of using
 * Api.RequestSuccess.
 */
package com.gallarix.platform.mvp.model.entity.net;

/**
 * 数据宝图片上传的返回，data 为图片 id
 */
public class SjbUpload extends Result {

    private String data;

    public String getData() {
        return data;
    }

    /**
     * 数据宝以 code 10000 表示成功
     */
    @Override
    public boolean isSuccess() {
        return getCode() == 10000;
    }
}
