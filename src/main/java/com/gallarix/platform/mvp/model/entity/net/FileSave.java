/*
 * Reuses UploadFileResult's file bean, so each registered file gives a fileId and fileUrl that
 * toFileBean can convert.
 */
package com.gallarix.platform.mvp.model.entity.net;

import java.util.List;

/**
 * 登记 OSS 文件的返回
 */
public class FileSave extends Result {

    private List<UploadFileResult.SysFileEntityBean> sysFileEntitys;

    public List<UploadFileResult.SysFileEntityBean> getSysFileEntitys() {
        return sysFileEntitys;
    }
}
