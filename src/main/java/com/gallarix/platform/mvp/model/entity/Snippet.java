/*
 * Holds the details shown for one map marker, including whether it is a pickup point or the
 * vehicle's position, and turns them into a JSON string through toString.
 */
package com.gallarix.platform.mvp.model.entity;

import com.google.gson.Gson;

/*
 *  @描述：  地图标记的信息窗内容，以 JSON 存在标记的 title 中
 *
 */
public class Snippet {
    private String name;
    private String status;
    private String phone;
    private String address;
    //取货点
    private boolean pickUp;
    //车辆位置
    private boolean vehicleLocation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isPickUp() {
        return pickUp;
    }

    public void setPickUp(boolean pickUp) {
        this.pickUp = pickUp;
    }

    public boolean isVehicleLocation() {
        return vehicleLocation;
    }

    public void setVehicleLocation(boolean vehicleLocation) {
        this.vehicleLocation = vehicleLocation;
    }

    /**
     * Gson leaves null fields out by default but always writes both booleans. For example, a
     * snippet with only its name set to A gives
     * {"name":"A","pickUp":false,"vehicleLocation":false}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
