/*
 * Holds three plain string lists offered as choices in the vehicle data form; each list is null
 * when the response omits it, so callers must check it before showing options.
 */
package com.gallarix.platform.mvp.model.entity.net;

import java.util.List;

/**
 * 车辆资料的选项：车辆类型、能源类型、车牌颜色
 */
public class DriverExamineInit extends Result {

    private List<String> vehicleTypeList;
    private List<String> energyList;
    private List<String> plateColorList;

    public List<String> getVehicleTypeList() {
        return vehicleTypeList;
    }

    public List<String> getEnergyList() {
        return energyList;
    }

    public List<String> getPlateColorList() {
        return plateColorList;
    }
}
