/*
 * Extends the shared Result response type with a list of VehicleTrack records. The list stays null
 * until it is set.
 */
package com.gallarix.platform.mvp.model.entity;

import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.ui.activity.external.model.VehicleTrack;

import java.util.List;

/*
 *  @描述：  上传车辆轨迹返回结果  
 *
 */

public class TrackUploadResult extends Result {
    private List<VehicleTrack> upload;
    public List<VehicleTrack> getUpload() {
        return upload;
    }

    public void setUpload(List<VehicleTrack> upload) {
        this.upload = upload;
    }
}
