/*
 * Carries a list of supply depots in a Result-derived response. The getter returns the stored list
 * as is, which is null if it was never set.
 */
package com.gallarix.platform.mvp.ui.activity.external.model;

import com.gallarix.platform.mvp.model.entity.net.Result;

import java.util.List;

public class SupplyDepots extends Result {

    /**
     * supplyDepots [{"depotId":"YZTSD1000002","depotName":"..."}]
     */
    private List<SupplyDepot> supplyDepots;

    public List<SupplyDepot> getSupplyDepots() {
        return supplyDepots;
    }

    public void setSupplyDepots(List<SupplyDepot> supplyDepots) {
        this.supplyDepots = supplyDepots;
    }
}
