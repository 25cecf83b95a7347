/*
 * Wraps a local file so it can be sent as one part of a multipart request.
 */
package com.gallarix.platform.mvp.model.entity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
 *  @描述：  以表单方式上传的文件
 *
 */
public class FileUpload {
    private File file;

    public FileUpload(File file) {
        this.file = file;
    }

    /**
     * Sends the whole file as form field "file" under its own file name. The file must be
     * non-null, and OkHttp reads it when the body is written.
     */
    public MultipartBody.Part getPart() {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }
}
