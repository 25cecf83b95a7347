/*
 * Answer of the arrival report, carrying a DestinationParam. Unlike most answers it has a setter,
 * so the param can be set or replaced after parsing.
 */
package com.gallarix.platform.mvp.model.entity.net;

import com.gallarix.platform.mvp.model.entity.DestinationParam;

/**
 * 上报到达目的地的返回
 */
public class DestinationResult extends Result {

    private DestinationParam destinationParam;

    public DestinationParam getDestinationParam() {
        return destinationParam;
    }

    public void setDestinationParam(DestinationParam destinationParam) {
        this.destinationParam = destinationParam;
    }
}
