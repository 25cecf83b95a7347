/*
 * Holds one compressed image's path, fixed at construction and read through getPath.
 */
package com.gallarix.platform.common;

/**
 * 压缩后图片的路径
 */
public class CompressResult {

    private String path;

    public CompressResult(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
