/*
 * Describes an uploaded file, with its name, size, type and URL filled in through setters.
 */
package com.gallarix.platform.mvp.model.entity;

/*
 *  @描述：  上传到 OSS 的文件，登记时提交给服务器
 *
 */
public class FileEntity {
    //OSS 对象名
    private String fileName;
    //大小（KB）
    private int fileSize;
    //后缀
    private String fileType;
    /**
     * Has only a setter, unlike the other three fields, so it cannot be read back through a
     * getter.
     */
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
