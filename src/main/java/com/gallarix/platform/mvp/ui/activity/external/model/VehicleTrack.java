/*
 * Records one tracking point: a latitude/longitude pair, a second original pair, a time stamp, a
 * place name, a plate number and an order number. trans copies an Android Location into the
 * original pair only. getUpload packs the whole point as JSON into an Upload of type TRACK, keyed
 * by the time stamp. Nothing here links the two coordinate pairs, so each one is set on its own.
 */
package com.gallarix.platform.mvp.ui.activity.external.model;

import android.location.Location;

import com.google.gson.Gson;
import com.gallarix.platform.database.table.Upload;

public class VehicleTrack {

    private double latitude;
    private double longitude;
    private long timeStamp;
    /**
     * Filled by trans or its own setters. Latitude and longitude never change through trans.
     */
    private double originalLat;
    private double originalLng;
    private String placeName;//该经纬度对应的位置
    private String plateNumber;//车牌号码
    private String orderNo;//运输订单
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getOriginalLat()
    {
        return originalLat;
    }

    public void setOriginalLat(double originalLat)
    {
        this.originalLat = originalLat;
    }

    public double getOriginalLng()
    {
        return originalLng;
    }

    public void setOriginalLng(double originalLng)
    {
        this.originalLng = originalLng;
    }

    public long getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    /**
     * The int overload widens the value to double, so only whole degrees can be stored through it.
     */
    public void setLatitude(int latitude){
        this.latitude=latitude;
    }

    public void setLongitude(int longitude){
        this.longitude=longitude;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOriginalLat(int originalLat){
        this.originalLat=originalLat;
    }

    public void setOriginalLng(int originalLng){
        this.originalLng=originalLng;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void trans(Location location){
        // A null location leaves both original values as they were.
        if(location!=null){
            this.originalLat=location.getLatitude();
            this.originalLng=location.getLongitude();
        }
    }

    public Upload getUpload() {
        // The JSON is taken before id and type are set and covers every field of this point.
        Upload upload=new Upload(new Gson().toJson(this));
        // The id is the time stamp written as decimal text, so two points with the same stamp
        // share an id.
        upload.setId(timeStamp+"");
        upload.setType("TRACK");
        return upload;
    }
}
