/*
 * Pairs a user name with a file record typed as UploadFileResult.SysFileEntityBean. Both are plain
 * fields with no checks.
 */
package com.gallarix.platform.mvp.model.entity;

import com.gallarix.platform.mvp.model.entity.net.UploadFileResult;

/*
 *  @描述：  个人中心用户实体类
 *
 */

public class ModifyUser {
    /**
     * Uses the upload result's nested type directly, so an entry from an upload response can be
     * stored here without conversion.
     */
    private UploadFileResult.SysFileEntityBean sysFileEntity;
    private String userName;

    public UploadFileResult.SysFileEntityBean getSysFileEntity() {
        return sysFileEntity;
    }

    public void setSysFileEntity(UploadFileResult.SysFileEntityBean sysFileEntity) {
        this.sysFileEntity = sysFileEntity;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
