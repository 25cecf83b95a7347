/*
 * Static state shared between the order screens: the chosen supply side, depot and depot contact,
 * plus region info holding a city and a region list. getRegionInfo creates an empty RegionInfo on
 * first use, so it never returns null. setCity and setRegionInfo fill the city and the list
 * separately, and onDestroy resets the supply side, depot and region info.
 */
package com.gallarix.platform.mvp.ui.activity.external;

import com.gallarix.platform.mvp.ui.activity.external.model.RegionInfo;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplyDepot;
import com.gallarix.platform.mvp.ui.activity.external.model.SupplySide;

public class OrderHelper {

    public static SupplySide supplySide;
    public static SupplyDepot supplyDepot;
    public static SupplyDepot.DepotContactsBean depotContact;

    private static RegionInfo regionInfo;

    public static RegionInfo getRegionInfo() {
        if (regionInfo == null) {
            regionInfo = new RegionInfo();
        }
        return regionInfo;
    }

    /**
     * After this, the next getRegionInfo call creates an empty RegionInfo with no city again.
     */
    public static void onDestroy() {
        supplySide = null;
        supplyDepot = null;
        regionInfo = null;
    }

    /**
     * A null info is ignored. The first info is adopted whole, and later ones replace only the
     * region list, keeping a city already set by setCity.
     */
    public static void setRegionInfo(RegionInfo info) {
        if (info != null) {
            if (null == regionInfo) {
                regionInfo = info;
            } else {
                regionInfo.setRegionList(info.getRegionList());
            }
        }
    }

    public static void setCity(String cityName) {
        if (null == regionInfo) {
            regionInfo = new RegionInfo();
        }
        regionInfo.setCity(cityName);
    }
}
