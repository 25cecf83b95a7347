/*
 * Holds the driver's vehicle record, a live-state object shared in type with VehicleResult, a
 * logo, images and an address. Only the image list is guarded: getVehicleImgs replaces a missing
 * list with an empty one kept in the field, while the other getters return null when absent.
 */
package com.gallarix.platform.mvp.model.entity.net;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机的车辆：车辆档案、实时状态（电量、续航、位置）、车辆图片
 */
public class VehicleInfo extends Result {

    //车辆档案
    private VehicleEntityBean vehicleEntity;
    //实时状态，与 vehicleRosData 的返回相同
    private VehicleResult.VehicleInfoEntityBean vehicleInfoEntity;
    //车辆图片
    private String vehicleLogo;
    private List<VehicleTypeEntityBean.FileListBean> vehicleImgs;
    //车辆位置
    private String address;

    public VehicleEntityBean getVehicleEntity() {
        return vehicleEntity;
    }

    public VehicleResult.VehicleInfoEntityBean getVehicleInfoEntity() {
        return vehicleInfoEntity;
    }

    public String getVehicleLogo() {
        return vehicleLogo;
    }

    /**
     * 没有图片时为空列表
     */
    public List<VehicleTypeEntityBean.FileListBean> getVehicleImgs() {
        if (vehicleImgs == null) {
            // The new list is stored, so later calls return the same instance and additions to it
            // persist.
            vehicleImgs = new ArrayList<>();
        }
        return vehicleImgs;
    }

    public String getAddress() {
        return address;
    }

    public static class VehicleEntityBean {
        private String plateNumber;
        private String color;
        //车型
        private String type;
        //核载（kg）
        private int loads;
        //容积（m³）
        private double volume;

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getColor() {
            return color;
        }

        public String getType() {
            return type;
        }

        public int getLoads() {
            return loads;
        }

        public double getVolume() {
            return volume;
        }
    }

    /**
     * VehicleTypeEntityBean has no fields; it only scopes FileListBean, whose fileUrl is its
     * single field.
     */
    public static class VehicleTypeEntityBean {

        public static class FileListBean {
            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
