/*
 * Pairs an image file with its appkey and builds the multipart part that sends it.
 */
package com.gallarix.platform.mvp.model.entity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
 *  @描述：  上传到数据宝识别的图片及其 appkey
 *
 */
public class SjbFile {
    private File file;
    private String appkey;

    public SjbFile(File file, String appkey) {
        this.file = file;
        this.appkey = appkey;
    }

    /**
     * Null-safe: returns false for a null file or one missing on disk.
     */
    public boolean exists() {
        return file != null && file.exists();
    }

    public String getAppkey() {
        return appkey;
    }

    /**
     * The form field is "data", not "file" as in FileUpload; call this only after exists(), since
     * a null file fails here.
     */
    public MultipartBody.Part getPart() {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("data", file.getName(), body);
    }
}
