/*
 * Holds a face photo's file name, size and type plus a business type, each written only through a
 * setter; fileSize is an int and stays 0 if never set.
 */
package com.gallarix.platform.mvp.model.entity;

/*
 *  @描述：  人脸核验：已上传的人脸照片与业务类型（PICK_CAR）
 *
 */
public class FaceVerify {
    private String fileName;
    private int fileSize;
    private String fileType;
    private String businessType;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
