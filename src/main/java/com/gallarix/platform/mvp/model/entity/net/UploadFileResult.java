/*
 * Parses an uploaded file's id and URL, and converts them into the IdentityInfo.FileBean form that
 * submitted data uses.
 */
package com.gallarix.platform.mvp.model.entity.net;

import com.gallarix.platform.mvp.model.entity.IdentityInfo;

/**
 * 上传文件的返回
 */
public class UploadFileResult extends Result {

    private SysFileEntityBean sysFileEntity;

    public SysFileEntityBean getSysFileEntity() {
        return sysFileEntity;
    }

    public void setSysFileEntity(SysFileEntityBean sysFileEntity) {
        this.sysFileEntity = sysFileEntity;
    }

    public static class SysFileEntityBean {
        private String fileId;
        private String fileUrl;

        public String getFileId() {
            return fileId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        /**
         * 转为提交资料用的文件：fileId 与地址 path
         */
        public IdentityInfo.FileBean toFileBean() {
            // Each call builds a new FileBean with fileUrl stored as path, so changing the
            // returned bean leaves this object untouched.
            IdentityInfo.FileBean bean = new IdentityInfo.FileBean();
            bean.setFileId(fileId);
            bean.setPath(fileUrl);
            return bean;
        }
    }
}
