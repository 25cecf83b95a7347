package com.gallarix.platform.mvp.model.entity;

/**
 * Body of location/modify (定位修正): the driver's position, the point being corrected, whether it
 * is the depot or a receiving address, and the driver's explanation.
 */
public class ModifyEntity {
    private Point location;
    private Point coordinate;
    private String memberNo;
    private String type; // DEPOT or RECEIVE
    private String remark;

    public void setLocation(Point location) {
        this.location = location;
    }

    public void setCoordinate(Point coordinate) {
        this.coordinate = coordinate;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * type stays null until changeDepot or changeRecive is called. A later call overwrites it.
     */
    public void changeDepot() {
        type = "DEPOT";
    }

    public void changeRecive() {
        type = "RECEIVE";
    }

    public static class Point {
        private double lat;
        private double lng;

        /**
         * The location must be non-null. Latitude and longitude are copied as they are.
         */
        public Point(android.location.Location location) {
            this(location.getLatitude(), location.getLongitude());
        }

        /**
         * Latitude comes first, unlike RegeoCode's "longitude,latitude" strings.
         */
        public Point(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }
}
