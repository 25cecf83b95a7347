/*
 * Carries the frequent-supplier list in a Result-derived response. The getter returns the stored
 * list unchanged, which is null when it was never set.
 */
package com.gallarix.platform.mvp.ui.activity.external.model;

import com.gallarix.platform.mvp.model.entity.net.Result;

import java.util.List;

public class SupplySides extends Result {

    /**
     * frequentSupplyList [{"supplyMeberNo":"SS012345","supplyName":"..."}]
     */

    private List<SupplySide> frequentSupplyList;

    public List<SupplySide> getFrequentSupplyList() {
        return frequentSupplyList;
    }

    public void setFrequentSupplyList(List<SupplySide> frequentSupplyList) {
        this.frequentSupplyList = frequentSupplyList;
    }
}
