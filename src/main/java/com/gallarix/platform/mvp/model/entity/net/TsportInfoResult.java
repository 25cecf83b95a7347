/*
 * Answer of the transport-info report, carrying a TsportInfo that can also be set or replaced
 * after parsing.
 */
package com.gallarix.platform.mvp.model.entity.net;

import com.gallarix.platform.mvp.model.entity.TsportInfo;

/**
 * 上报运输信息的返回
 */
public class TsportInfoResult extends Result {

    private TsportInfo tsportInfo;

    public TsportInfo getTsportInfo() {
        return tsportInfo;
    }

    public void setTsportInfo(TsportInfo tsportInfo) {
        this.tsportInfo = tsportInfo;
    }
}
