/*
 * Wraps a protocol's title and HTML content in a nested data object; callers go through getData(),
 * which is null when the response lacks data.
 */
package com.gallarix.platform.mvp.model.entity.net;

/**
 * 协议 (selectProtocolByCode / findSysProtocol): the protocol's title and its HTML text.
 */
public class Protocol extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String protocolHeader;
        private String content;

        public String getProtocolHeader() {
            return protocolHeader;
        }

        public String getContent() {
            return content;
        }
    }
}
