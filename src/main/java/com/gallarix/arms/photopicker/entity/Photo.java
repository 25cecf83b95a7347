/*
 * Holds one photo as a numeric id and a file path; neither field has a setter.
 */
package com.gallarix.arms.photopicker.entity;

/**
 * 一张图片
 */
public class Photo {
    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
