/*
 * Models a task-list response whose data is a list of task entries, each with depot and goal
 * coordinates, cargo details and a status string. Gson fills the fields from JSON, and the nested
 * cargo entry's status key is mapped to statusX. getData sorts the list by each entry's sort value
 * the first time it is read, so getArrivePlace, getFirstWaitPick and getFirstWaitReceive, which
 * all go through it, see entries in that order. The status helpers on DataBean compare taskStatus
 * with fixed strings, and the lookups and counts on the outer class are built on those helpers.
 */
package com.gallarix.platform.mvp.model.entity.net;

import com.amap.api.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.gallarix.platform.util.CollectionUtils;
import com.gallarix.platform.util.MapUtils;

import java.util.Collections;
import java.util.List;

/**
 * The lookups hand back the entry object held in the list, so changes made on a returned entry
 * show up in later calls.
 */
public class TaskDetail extends Result {


    /**
     * Task entries as parsed; when this is null the methods return null, -1, 0 or false instead of
     * failing.
     */
    private List<DataBean> data;
    /**
     * Set once getData has sorted the list, so later reads skip the sort; getIndex, getWaitWorkNum
     * and the isExist methods read the field directly and do not trigger the sort.
     */
    private boolean isSort = false;


    /**
     * Returns the first entry, in sorted order, whose status is processing and whose goal point
     * lies within goalRange of latLng. It returns null when latLng is null, the list is empty or
     * no entry is close enough. For example, with goalRange 200, a distance of 150 returns the
     * entry, while 250 moves the loop on to the next one. Only processing entries are checked, so
     * an entry still at wait_pick is never matched here.
     */
    public DataBean getArrivePlace(LatLng latLng) {
        if (latLng != null) {
            List<DataBean> data = getData();
            if (!CollectionUtils.isEmpty(data)) {
                for (DataBean bean : data) {
                    if (bean.isInIransport()) {
                        float distance = MapUtils.distance(latLng, bean.getLatLng());
                        if (distance <= bean.goalRange) {
                            return bean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sorts in place on the first call with a non-null list, using DataBean.compareTo, so the list
     * held by this object is itself reordered. Collections.sort is stable, so entries with equal
     * sort values keep their parsed order.
     */
    public List<DataBean> getData() {
        if (data != null && !isSort) {
            Collections.sort(data);
            isSort = true;
        }
        return data;
    }

    /**
     * First wait_pick entry in sort order, or null when there is none or no data.
     */
    public DataBean getFirstWaitPick() {
        List<DataBean> data = getData();
        if (!CollectionUtils.isEmpty(data)) {
            for (DataBean bean : data) {
                if (bean.isWaitPick()) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose status is processing, in sort order, using the same status
     * test as getArrivePlace; null when none is found.
     */
    public DataBean getFirstWaitReceive() {
        List<DataBean> data = getData();
        if (!CollectionUtils.isEmpty(data)) {
            for (DataBean bean : data) {
                if (bean.isInIransport()) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Position in data of the first processing entry, or -1 when there is none. It reads the field
     * rather than calling getData, so the position follows sorted order only after getData has run
     * once. With statuses [wait_pick, processing] it returns 1.
     */
    public int getIndex() {
        if (!CollectionUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                DataBean task = data.get(i);
                if (task.isInIransport()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Counts entries with status wait_pick or processing. For statuses [waiting, wait_pick,
     * processing, finish] the result is 2, and a null list gives 0.
     */
    public int getWaitWorkNum() {
        int num = 0;
        if (data != null) {
            for (DataBean bean : data) {
                if (bean.isWaitPick() || bean.isInIransport()) num++;
            }
        }
        return num;
    }

    /**
     * True as soon as any entry has status processing; stops at the first match.
     */
    public boolean isExistInIransport() {
        if (data != null) {
            for (DataBean bean : data) {
                if (bean.isInIransport()) return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any entry has status wait_pick.
     */
    public boolean isExistWaitPick() {
        if (data != null) {
            for (DataBean bean : data) {
                if (bean.isWaitPick()) return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any entry has status waiting.
     */
    public boolean isExistWaitResponse() {
        if (data != null) {
            for (DataBean bean : data) {
                if (bean.isWaitResponse()) return true;
            }
        }
        return false;
    }


    /**
     * Replaces the list without sorting it; ordering happens inside getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }



    /**
     * One task entry, ordered by its sort field through Comparable, which is what getData relies
     * on.
     */
    public static class DataBean implements Comparable<DataBean> {

        private Object abnormal;
        private Object abnormalRK;
        private String address;
        private int cargoNumber;
        private String cargoNumberUnit;
        private double cargoVolume;
        private String cargoVolumeUnit;
        private double cargoWeight;
        private String cargoWeightUnit;
        private String depotAddress;
        private String depotContacts;
        /**
         * Depot and goal coordinates arrive as text here and are parsed only when getDepotLatLng
         * or getLatLng is called.
         */
        private String depotLat;
        private String depotLng;
        private String depotPhone;
        private String depotPlace;
        private int depotRange;
        private String depotTime;
        private String goalContact;
        private String goalLat;
        private String goalLng;
        private String goalPhone;
        private String goalTime;
        /**
         * Radius that getArrivePlace compares with the distance from a given location to the goal
         * point; it stays 0 when the JSON omits it.
         */
        private int goalRange;
        private String place;
        private String planArriveTime;
        /**
         * Ordering key used by compareTo; lower values come first in getData.
         */
        private int sort;
        private List<TaskCargoInfoListBean> taskCargoInfoList;
        private String taskNo;
        /**
         * Raw status string; the is* helpers test it against "processing", "wait_pick" and
         * "waiting", and clickEnable tests it against a caller-given value.
         */
        private String taskStatus;
        private String taskStatusRk;
        private String trainNo;

        /**
         * Held only through isChecked and setChecked; nothing else in this class reads it.
         */
        private boolean checked;

        /**
         * True only when taskStatus is non-null and equal to valid. A null taskStatus gives false,
         * and so does a null valid, because String.equals(null) is false.
         */
        public boolean clickEnable(String valid) {
            if (taskStatus != null) {
                return taskStatus.equals(valid);
            }
            return false;
        }

        /**
         * Integer.compare is negative when this sort is smaller, for example 2 against 5, so lower
         * values sort first without the overflow that subtracting the two could cause.
         */
        @Override
        public int compareTo(DataBean another) {
            return Integer.compare(sort, another.sort);
        }

        public Object getAbnormal() {
            return abnormal;
        }

        public Object getAbnormalRK() {
            return abnormalRK;
        }

        public String getAddress() {
            return address;
        }

        public int getCargoNumber() {
            return cargoNumber;
        }

        public String getCargoNumberUnit() {
            return cargoNumberUnit;
        }

        public double getCargoVolume() {
            return cargoVolume;
        }

        public String getCargoVolumeUnit() {
            return cargoVolumeUnit;
        }

        public double getCargoWeight() {
            return cargoWeight;
        }

        public String getCargoWeightUnit() {
            return cargoWeightUnit;
        }

        public String getDepotAddress() {
            return depotAddress;
        }

        public String getDepotContacts() {
            return depotContacts;
        }

        public String getDepotLat() {
            return depotLat;
        }

        /**
         * Parses the depot text into a LatLng; "31.2" and "121.5" give LatLng(31.2, 121.5). A null
         * field makes parseDouble throw NullPointerException and bad text throws
         * NumberFormatException; both are caught and printed, and the method then returns null.
         */
        public LatLng getDepotLatLng() {
            try {
                double lat = Double.parseDouble(depotLat);
                double lng = Double.parseDouble(depotLng);
                return new LatLng(lat, lng);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public String getDepotLng() {
            return depotLng;
        }

        public String getDepotPhone() {
            return depotPhone;
        }

        public String getDepotPlace() {
            return depotPlace;
        }

        public int getDepotRange() {
            return depotRange;
        }

        public String getDepotTime() {
            return depotTime;
        }

        public String getGoalContact() {
            return goalContact;
        }

        public String getGoalLat() {
            return goalLat;
        }

        public String getGoalLng() {
            return goalLng;
        }

        public String getGoalPhone() {
            return goalPhone;
        }

        public int getGoalRange() {
            return goalRange;
        }

        public String getGoalTime() {
            return goalTime;
        }

        /**
         * Same parsing as getDepotLatLng, but for the goal point; getArrivePlace passes this
         * result straight to MapUtils.distance.
         */
        public LatLng getLatLng() {
            try {
                double lat = Double.parseDouble(goalLat);
                double lng = Double.parseDouble(goalLng);
                return new LatLng(lat, lng);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public String getPlace() {
            return place;
        }

        public String getPlanArriveTime() {
            return planArriveTime;
        }

        public int getSort() {
            return sort;
        }

        public List<TaskCargoInfoListBean> getTaskCargoInfoList() {
            return taskCargoInfoList;
        }

        public String getTaskNo() {
            return taskNo;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public String getTaskStatusRk() {
            return taskStatusRk;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * True only for "processing"; calling equals on the constant means a null status returns
         * false rather than throwing.
         */
        public boolean isInIransport() {
            return "processing".equals(taskStatus);
        }

        /**
         * True only for "wait_pick"; a null status gives false.
         */
        public boolean isWaitPick() {
            return "wait_pick".equals(taskStatus);
        }

        /**
         * True only for "waiting"; a null status gives false.
         */
        public boolean isWaitResponse() {
            return "waiting".equals(taskStatus);
        }

        public void setAbnormal(Object abnormal) {
            this.abnormal = abnormal;
        }

        public void setAbnormalRK(Object abnormalRK) {
            this.abnormalRK = abnormalRK;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCargoNumber(int cargoNumber) {
            this.cargoNumber = cargoNumber;
        }

        public void setCargoNumberUnit(String cargoNumberUnit) {
            this.cargoNumberUnit = cargoNumberUnit;
        }

        public void setCargoVolume(double cargoVolume) {
            this.cargoVolume = cargoVolume;
        }

        public void setCargoVolumeUnit(String cargoVolumeUnit) {
            this.cargoVolumeUnit = cargoVolumeUnit;
        }

        public void setCargoWeight(double cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public void setCargoWeightUnit(String cargoWeightUnit) {
            this.cargoWeightUnit = cargoWeightUnit;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setDepotAddress(String depotAddress) {
            this.depotAddress = depotAddress;
        }

        public void setDepotContacts(String depotContacts) {
            this.depotContacts = depotContacts;
        }

        public void setDepotLat(String depotLat) {
            this.depotLat = depotLat;
        }

        public void setDepotLng(String depotLng) {
            this.depotLng = depotLng;
        }

        public void setDepotPhone(String depotPhone) {
            this.depotPhone = depotPhone;
        }

        public void setDepotPlace(String depotPlace) {
            this.depotPlace = depotPlace;
        }

        public void setDepotRange(int depotRange) {
            this.depotRange = depotRange;
        }

        public void setDepotTime(String depotTime) {
            this.depotTime = depotTime;
        }

        public void setGoalContact(String goalContact) {
            this.goalContact = goalContact;
        }

        public void setGoalLat(String goalLat) {
            this.goalLat = goalLat;
        }

        public void setGoalLng(String goalLng) {
            this.goalLng = goalLng;
        }

        public void setGoalPhone(String goalPhone) {
            this.goalPhone = goalPhone;
        }

        public void setGoalRange(int goalRange) {
            this.goalRange = goalRange;
        }

        public void setGoalTime(String goalTime) {
            this.goalTime = goalTime;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setPlanArriveTime(String planArriveTime) {
            this.planArriveTime = planArriveTime;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTaskCargoInfoList(List<TaskCargoInfoListBean> taskCargoInfoList) {
            this.taskCargoInfoList = taskCargoInfoList;
        }

        public void setTaskNo(String taskNo) {
            this.taskNo = taskNo;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTaskStatusRk(String taskStatusRk) {
            this.taskStatusRk = taskStatusRk;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public static class TaskCargoInfoListBean {

            private String cargoName;
            private int cargoNumber;
            private String cargoType;
            private double cargoVolume;
            private double cargoWeight;
            private String statusRk;
            @SerializedName("status")
            private String statusX;
            private long taskCargoNo;

            public String getCargoName() {
                return cargoName;
            }

            public int getCargoNumber() {
                return cargoNumber;
            }

            public String getCargoType() {
                return cargoType;
            }

            public double getCargoVolume() {
                return cargoVolume;
            }

            public double getCargoWeight() {
                return cargoWeight;
            }

            public String getStatusRk() {
                return statusRk;
            }

            public String getStatusX() {
                return statusX;
            }

            public long getTaskCargoNo() {
                return taskCargoNo;
            }

            public void setCargoName(String cargoName) {
                this.cargoName = cargoName;
            }

            public void setCargoNumber(int cargoNumber) {
                this.cargoNumber = cargoNumber;
            }

            public void setCargoType(String cargoType) {
                this.cargoType = cargoType;
            }

            public void setCargoVolume(double cargoVolume) {
                this.cargoVolume = cargoVolume;
            }

            public void setCargoWeight(double cargoWeight) {
                this.cargoWeight = cargoWeight;
            }

            public void setStatusRk(String statusRk) {
                this.statusRk = statusRk;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public void setTaskCargoNo(long taskCargoNo) {
                this.taskCargoNo = taskCargoNo;
            }
        }
    }
}
