/*
 * greenDAO entity holding a waybill's two times and a member number under a String key. It has no
 * logic: the full constructor sets all four columns and the empty one leaves them for the setters.
 */
package com.gallarix.platform.database.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 运单的本地时间与服务器时间
 */
@Entity
public class WayBillTime {
    /**
     * The String key comes from the caller; greenDAO fills in keys itself only for Long ids.
     */
    @Id
    private String id;
    private long createTime;
    /**
     * No check ties serverTime to createTime; both are stored exactly as given.
     */
    private long serverTime;
    /**
     * Stored as given; nothing here checks it against the other columns.
     */
    private String memberNo;

    public WayBillTime(String id, long createTime, long serverTime, String memberNo) {
        this.id = id;
        this.createTime = createTime;
        this.serverTime = serverTime;
        this.memberNo = memberNo;
    }

    public WayBillTime() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getMemberNo() {
        return this.memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }
}
