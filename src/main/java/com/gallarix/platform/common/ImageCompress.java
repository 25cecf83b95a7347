/*
 * Immutable pair read through getFile and isSuccess; check isSuccess before treating getFile as a
 * compressed copy rather than the untouched original.
 */
package com.gallarix.platform.common;

import java.io.File;

/**
 * 一张图片的压缩结果；压缩失败时 file 为原图
 */
public class ImageCompress {

    private File file;
    private boolean success;

    public ImageCompress(File file, boolean success) {
        this.file = file;
        this.success = success;
    }

    public File getFile() {
        return file;
    }

    public boolean isSuccess() {
        return success;
    }
}
