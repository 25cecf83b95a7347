/*
 * Describes one supplier through its member number, name, an optional driver member number and its
 * depot list. toString renders the whole object as JSON through Gson.
 */
package com.gallarix.platform.mvp.ui.activity.external.model;

import com.google.gson.Gson;

import java.util.List;

public class SupplySide {

    /**
     * supplyMeberNo : SS012345
     * supplyName : 供应商名称
     */

    private String driverMemberNo;
    private String supplyMeberNo;
    private String supplyName;

    private List<SupplyDepot> depots;

    public String getDriverMemberNo()
    {
        return driverMemberNo;
    }

    public void setDriverMemberNo(String driverMemberNo)
    {
        this.driverMemberNo = driverMemberNo;
    }

    public String getSupplyMeberNo() {
        return supplyMeberNo;
    }

    public void setSupplyMeberNo(String supplyMeberNo) {
        this.supplyMeberNo = supplyMeberNo;
    }

    public String getSupplyName() {
        return supplyName;
    }

    public void setSupplyName(String supplyName) {
        this.supplyName = supplyName;
    }

    /**
     * The list is returned typed as Object, so callers must cast it to List<SupplyDepot> to
     * iterate it.
     */
    public Object getDepots()
    {
        return depots;
    }

    public void setDepots(List<SupplyDepot> depots)
    {
        this.depots = depots;
    }

    @Override
    public String toString()
    {
        // Builds a new Gson on each call and serializes every field, depots included.
        return new Gson().toJson(this);
    }
}
