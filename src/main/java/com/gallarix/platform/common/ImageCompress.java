package com.gallarix.platform.common;

import java.io.File;

/**
 * 一张图片的压缩结果；压缩失败时 file 为原图
 */
public class ImageCompress {

    private File file;
    private boolean success;
 * One image after FileUtils.compress: the compressed file, or the original one when compressing
 * failed (success false).
 */
public class ImageCompress {
    private final File file;
    private final boolean success;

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
