/*
 * Models a single-task detail response whose data holds one task, with depot and goal points,
 * cargo totals and lines, photo lists and evaluation scores. Coordinates here are numeric, so the
 * distance and Poi helpers build LatLng values directly without parsing text. getDepotDistance and
 * getReceiveDistance measure from those points to the current position taken from
 * AmapManager.getLocation and format the result in kilometres; each returns an empty string when
 * no position is known. isArrived and isPickUped compare taskStatus with fixed strings, and
 * isAbnormal tests the abnormal text.
 */
package com.gallarix.platform.mvp.model.entity.net;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.google.gson.annotations.SerializedName;
import com.gallarix.platform.amap.AmapManager;
import com.gallarix.platform.mvp.model.entity.Location;
import com.gallarix.platform.util.MapUtils;

import java.util.List;

public class TaskInfo extends Result {


    /**
     * The single task; it is null when the JSON had no data object, so callers check it before
     * reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Full detail of one task. The scores appear both as fields on this object and in the evaluate
     * list.
     */
    public static class DataBean {

        /**
         * Text tested by isAbnormal, where null, empty and "none" all count as normal.
         */
        private String abnormal;
        private String abnormalRK;
        private String address;
        /**
         * Image strings for arrival and for pickup, as given by the JSON; null when the key is
         * absent.
         */
        private List<String> arriveImg;
        private double attitudeScore;
        private int cargoNumber;
        private String cargoNumberUnit;
        private double cargoScore;
        private double cargoVolume;
        private String cargoVolumeUnit;
        private double cargoWeight;
        private String cargoWeightUnit;
        private String depotAddress;
        private String depotContacts;
        /**
         * Numeric coordinates that stay 0.0 when the JSON omits them, in which case the distance
         * and Poi helpers use the point (0, 0).
         */
        private double depotLat;
        private double depotLng;
        private String depotPhone;
        private String depotPlace;
        private String depotTime;
        private String evaluateInfo;
        /**
         * Evaluation entries, each carrying the same five score and text fields as this object.
         */
        private List<Evaluate> evaluate;
        private String goalContact;
        private double goalLat;
        private double goalLng;
        private String goalPhone;
        private String goalTime;
        private List<String> pickUpImg;
        private String place;
        private double satisfiedScore;
        private List<TaskCargoInfoListBean> taskCargoInfoList;
        private String taskNo;
        private String taskStatus;
        private String taskStatusRk;
        private double timelyScore;
        private String trainNo;

        public String getAbnormal() {
            return abnormal;
        }

        public String getAbnormalRK() {
            return abnormalRK;
        }

        public String getAddress() {
            return address;
        }

        public List<String> getArriveImg() {
            return arriveImg;
        }

        public double getAttitudeScore() {
            return attitudeScore;
        }

        public int getCargoNumber() {
            return cargoNumber;
        }

        public String getCargoNumberUnit() {
            return cargoNumberUnit;
        }

        public double getCargoScore() {
            return cargoScore;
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

        /**
         * Measures from the depot to the current position and formats distance / 1000 with two
         * decimals, so 1234.5 becomes "1.23 km"; the decimal separator follows the default locale.
         * Returns "" when AmapManager has no location yet, so an empty string means the distance
         * is unknown.
         */
        public String getDepotDistance() {
            LatLng latLng = new LatLng(depotLat, depotLng);
            Location location = AmapManager.getLocation();
            if (location != null) {
                float distance = MapUtils.distance(latLng, location.getLatlng());
                return String.format("%.2f km", distance / 1000);
            }
            return "";
        }

        public double getDepotLat() {
            return depotLat;
        }

        public double getDepotLng() {
            return depotLng;
        }

        public String getDepotPhone() {
            return depotPhone;
        }

        public String getDepotPlace() {
            return depotPlace;
        }

        /**
         * Builds a new Poi on each call from depotAddress and the numeric depot point, passing an
         * empty string as the third argument.
         */
        public Poi getDepotPoi() {
            return new Poi(depotAddress, new LatLng(depotLat, depotLng), "");
        }

        public String getDepotTime() {
            return depotTime;
        }

        public List<Evaluate> getEvaluate() {
            return evaluate;
        }

        public String getEvaluateInfo() {
            return evaluateInfo;
        }

        public String getGoalContact() {
            return goalContact;
        }

        public double getGoalLat() {
            return goalLat;
        }

        public double getGoalLng() {
            return goalLng;
        }

        public String getGoalPhone() {
            return goalPhone;
        }

        public String getGoalTime() {
            return goalTime;
        }

        public List<String> getPickUpImg() {
            return pickUpImg;
        }

        public String getPlace() {
            return place;
        }

        /**
         * Same steps as getDepotDistance but from the goal point; a distance of 850 gives "0.85
         * km".
         */
        public String getReceiveDistance() {
            LatLng latLng = new LatLng(goalLat, goalLng);
            Location location = AmapManager.getLocation();
            if (location != null) {
                float distance = MapUtils.distance(latLng, location.getLatlng());
                return String.format("%.2f km", distance / 1000);
            }
            return "";
        }

        /**
         * Builds a new Poi from address, not from place, together with the numeric goal point.
         */
        public Poi getReceivePoi() {
            return new Poi(address, new LatLng(goalLat, goalLng), "");
        }

        public double getSatisfiedScore() {
            return satisfiedScore;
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

        public double getTimelyScore() {
            return timelyScore;
        }

        public String getTrainNo() {
            return trainNo;
        }

        /**
         * TextUtils.isEmpty covers both null and ""; any other value except "none", such as
         * "damaged", returns true.
         */
        public boolean isAbnormal() {
            return !TextUtils.isEmpty(abnormal) && !"none".equals(abnormal);
        }

        /**
         * True for exactly three statuses: wait_received, wait_evaluate and finish. Any other
         * value, including null, gives false.
         */
        public boolean isArrived() {
            return "wait_received".equals(taskStatus)
                    || "wait_evaluate".equals(taskStatus)
                    || "finish".equals(taskStatus);
        }

        /**
         * Defined by exclusion, so every status other than wait_pick and waiting counts as picked
         * up, and a null or unknown status returns true.
         */
        public boolean isPickUped() {
            return !"wait_pick".equals(taskStatus) && !"waiting".equals(taskStatus);
        }

        public void setAbnormal(String abnormal) {
            this.abnormal = abnormal;
        }

        public void setAbnormalRK(String abnormalRK) {
            this.abnormalRK = abnormalRK;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setArriveImg(List<String> arriveImg) {
            this.arriveImg = arriveImg;
        }

        public void setAttitudeScore(double attitudeScore) {
            this.attitudeScore = attitudeScore;
        }

        public void setCargoNumber(int cargoNumber) {
            this.cargoNumber = cargoNumber;
        }

        public void setCargoNumberUnit(String cargoNumberUnit) {
            this.cargoNumberUnit = cargoNumberUnit;
        }

        public void setCargoScore(double cargoScore) {
            this.cargoScore = cargoScore;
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

        public void setDepotAddress(String depotAddress) {
            this.depotAddress = depotAddress;
        }

        public void setDepotContacts(String depotContacts) {
            this.depotContacts = depotContacts;
        }

        public void setDepotLat(double depotLat) {
            this.depotLat = depotLat;
        }

        public void setDepotLng(double depotLng) {
            this.depotLng = depotLng;
        }

        public void setDepotPhone(String depotPhone) {
            this.depotPhone = depotPhone;
        }

        public void setDepotPlace(String depotPlace) {
            this.depotPlace = depotPlace;
        }

        public void setDepotTime(String depotTime) {
            this.depotTime = depotTime;
        }

        public void setEvaluate(List<Evaluate> evaluate) {
            this.evaluate = evaluate;
        }

        public void setEvaluateInfo(String evaluateInfo) {
            this.evaluateInfo = evaluateInfo;
        }

        public void setGoalContact(String goalContact) {
            this.goalContact = goalContact;
        }

        public void setGoalLat(double goalLat) {
            this.goalLat = goalLat;
        }

        public void setGoalLng(double goalLng) {
            this.goalLng = goalLng;
        }

        public void setGoalPhone(String goalPhone) {
            this.goalPhone = goalPhone;
        }

        public void setGoalTime(String goalTime) {
            this.goalTime = goalTime;
        }

        public void setPickUpImg(List<String> pickUpImg) {
            this.pickUpImg = pickUpImg;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setSatisfiedScore(double satisfiedScore) {
            this.satisfiedScore = satisfiedScore;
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

        public void setTimelyScore(double timelyScore) {
            this.timelyScore = timelyScore;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        /**
         * Non-static inner class, so an instance created in code needs an enclosing DataBean; its
         * fields mirror the score fields on DataBean.
         */
        public class Evaluate {
            private double attitudeScore;
            private double cargoScore;
            private String evaluateInfo;
            private double satisfiedScore;
            private double timelyScore;

            public double getAttitudeScore() {
                return attitudeScore;
            }

            public double getCargoScore() {
                return cargoScore;
            }

            public String getEvaluateInfo() {
                return evaluateInfo;
            }

            public double getSatisfiedScore() {
                return satisfiedScore;
            }

            public double getTimelyScore() {
                return timelyScore;
            }

            public void setAttitudeScore(double attitudeScore) {
                this.attitudeScore = attitudeScore;
            }

            public void setCargoScore(double cargoScore) {
                this.cargoScore = cargoScore;
            }

            public void setEvaluateInfo(String evaluateInfo) {
                this.evaluateInfo = evaluateInfo;
            }

            public void setSatisfiedScore(double satisfiedScore) {
                this.satisfiedScore = satisfiedScore;
            }

            public void setTimelyScore(double timelyScore) {
                this.timelyScore = timelyScore;
            }
        }

        /**
         * Cargo line that carries its own unit strings, unlike the cargo line in TaskDetail;
         * statusX is read from the JSON key status.
         */
        public static class TaskCargoInfoListBean {

            private String cargoName;
            private int cargoNumber;
            private String cargoNumberUnit;
            private String cargoType;
            private double cargoVolume;
            private String cargoVolumeUnit;
            private double cargoWeight;
            private String cargoWeightUnit;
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

            public String getCargoNumberUnit() {
                return cargoNumberUnit;
            }

            public String getCargoType() {
                return cargoType;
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

            public void setCargoNumberUnit(String cargoNumberUnit) {
                this.cargoNumberUnit = cargoNumberUnit;
            }

            public void setCargoType(String cargoType) {
                this.cargoType = cargoType;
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
