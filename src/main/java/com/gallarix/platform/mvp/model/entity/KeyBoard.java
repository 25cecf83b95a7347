/*
 * Holds display data for one key: title text, a resource id, a clickable flag, a delete flag and a
 * height. It only stores values and has no behaviour of its own.
 */
package com.gallarix.platform.mvp.model.entity;

public class KeyBoard {
    private String title;
    private int resId;
    /**
     * Defaults to true, so keys built with the two-argument constructor are clickable; isDelete
     * defaults to false unless the four-argument constructor sets it.
     */
    private boolean clickEnable = true;
    private boolean isDelete;
    /**
     * No constructor sets height, so it stays 0 until setHeight is called.
     */
    private int height;

    public KeyBoard(String title, int resId) {
        this.title = title;
        this.resId = resId;
    }

    public KeyBoard(String title, int resId, boolean clickEnable) {
        this.title = title;
        this.resId = resId;
        this.clickEnable = clickEnable;
    }

    public KeyBoard(String title, int resId, boolean clickEnable, boolean isDelete) {
        this.title = title;
        this.resId = resId;
        this.clickEnable = clickEnable;
        this.isDelete = isDelete;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns this so the height can be chained onto construction, e.g. new KeyBoard(title,
     * id).setHeight(48); it is the only setter that returns the instance.
     */
    public KeyBoard setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClickEnable() {
        return clickEnable;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setClickEnable(boolean clickEnable) {
        this.clickEnable = clickEnable;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
