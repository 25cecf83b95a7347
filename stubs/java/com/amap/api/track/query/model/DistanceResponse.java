// Stands in for the AMap track SDK's mileage answer, in metres.
package com.amap.api.track.query.model;

public class DistanceResponse extends BaseResponse {
    private final double distance;

    public DistanceResponse(double distance) {
        super(10000);
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
