/*
 * greenDAO entity for one queued record. The String id is the key, data may not be null, and
 * createTime and updateTime are epoch milliseconds when set by the one-argument constructor. That
 * constructor makes a new record not yet uploaded and leaves id, type and memberNo null for the
 * caller to set. The seven-argument constructor sets every column as given.
 */
package com.gallarix.platform.database.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * 待上传的数据（运输信息、轨迹、到达），按 type 分类，data 为 JSON
 */
@Entity
public class Upload {
    /**
     * A String key is not assigned automatically by greenDAO, so it has to be set before the
     * record is inserted.
     */
    @Id
    private String id;
    private String type;
    /**
     * Stored in a NOT NULL column, so a record whose data is null cannot be inserted.
     */
    @NotNull
    private String data;
    /**
     * Epoch milliseconds from System.currentTimeMillis when made through the one-argument
     * constructor.
     */
    private long createTime;
    private long updateTime;
    //是否已上传
    private boolean isUpload;
    /**
     * Member number stored with the record; the one-argument constructor leaves it null.
     */
    private String memberNo;

    /**
     * 新的待上传数据，创建时间即当前时间
     */
    public Upload(String data) {
        this.data = data;
        this.createTime = System.currentTimeMillis();
        // updateTime starts equal to createTime, so a record not changed since creation has both
        // values equal.
        this.updateTime = createTime;
        this.isUpload = false;
    }

    /**
     * Applies every value as passed, with no defaults or checks.
     */
    public Upload(String id, String type, String data, long createTime, long updateTime,
            boolean isUpload, String memberNo) {
        this.id = id;
        this.type = type;
        this.data = data;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.isUpload = isUpload;
        this.memberNo = memberNo;
    }

    public Upload() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public String getMemberNo() {
        return this.memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }
}
