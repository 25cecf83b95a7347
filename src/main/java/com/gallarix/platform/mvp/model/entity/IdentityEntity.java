/*
 * Mutable holder with a getter and setter for each of its three strings; nothing is checked, so
 * any of them may be null or empty.
 */
package com.gallarix.platform.mvp.model.entity;

/*
 *  @描述：  身份信息录入：姓名、证件号、有效期
 *
 */
public class IdentityEntity {
    private String name;
    private String id;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
