/*
 * Holds the distance, time and waybill address id reported on arrival, along with a combined
 * string id and a JSON form built by Gson.
 */
package com.gallarix.platform.mvp.model.entity;

import com.google.gson.Gson;

/*
 *  @描述：  到达参数  
 * 
 */
public class DestinationParam {
    private int actualTsportDistance;
    private int actualTsportTime;
    private String addressWaybillId;

    public int getActualTsportDistance() {
        return actualTsportDistance;
    }

    public void setActualTsportDistance(int actualTsportDistance) {
        this.actualTsportDistance = actualTsportDistance;
    }

    public int getActualTsportTime() {
        return actualTsportTime;
    }

    public void setActualTsportTime(int actualTsportTime) {
        this.actualTsportTime = actualTsportTime;
    }

    public String getAddressWaybillId() {
        return addressWaybillId;
    }

    public void setAddressWaybillId(String addressWaybillId) {
        this.addressWaybillId = addressWaybillId;
    }

    /**
     * Joins the three values as text with no separator. For example, id "A1", distance 120 and
     * time 30 give "A112030". A null id appears as the text "null".
     */
    public String getId(){
        return addressWaybillId + actualTsportDistance + actualTsportTime;
    }

    @Override
    public String toString() {
        // Serializes the non-static fields through a new Gson instance. By Gson's default, a null
        // addressWaybillId is left out of the JSON.
        return new Gson().toJson(this);
    }
}
