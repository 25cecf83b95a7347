/*
 * Parses a three-level catalogue: each cargo type lists unit configs, and each unit lists the
 * cargo names allowed for it. Reaching a name means walking cargoTypeList, then unitConfigList,
 * then unitNameList. Any of the three lists is null when the response omits it, so each level
 * needs a check.
 */
package com.gallarix.platform.mvp.ui.activity.external.model;

import com.gallarix.platform.mvp.model.entity.net.Result;

import java.util.List;

/**
 * 货物规格 (unitNameInfo) of a supplier: cargo types, each with its units (规格), each with its
 * cargo names.
 */
public class CargoSp extends Result {
    private List<CargoTypeListBean> cargoTypeList;

    public List<CargoTypeListBean> getCargoTypeList() {
        return cargoTypeList;
    }

    public static class CargoTypeListBean {
        private String name;
        private List<UnitConfigListBean> unitConfigList;

        public String getName() {
            return name;
        }

        public List<UnitConfigListBean> getUnitConfigList() {
            return unitConfigList;
        }

        public static class UnitConfigListBean {
            private String unit;
            private List<UnitNameListBean> unitNameList;

            public String getUnit() {
                return unit;
            }

            public List<UnitNameListBean> getUnitNameList() {
                return unitNameList;
            }

            public static class UnitNameListBean {
                /**
                 * unitName is the leaf value; the leaf class holds nothing else.
                 */
                private String unitName;

                public String getUnitName() {
                    return unitName;
                }
            }
        }
    }
}
