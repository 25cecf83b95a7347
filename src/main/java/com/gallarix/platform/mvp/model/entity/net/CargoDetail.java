/*
 * Wraps one stop's cargo lines as CargoInfo objects; the list is null, not empty, when the
 * response omits it.
 */
package com.gallarix.platform.mvp.model.entity.net;

import com.gallarix.platform.mvp.ui.activity.external.model.CargoInfo;

import java.util.List;

/**
 * 货物明细 (cargoInfos) of one stop.
 */
public class CargoDetail extends Result {
    private List<CargoInfo> cargoInfos;

    public List<CargoInfo> getCargoInfos() {
        return cargoInfos;
    }
}
