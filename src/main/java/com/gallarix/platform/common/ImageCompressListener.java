/*
 * Receives image-compression results; onError and onProgress default to doing nothing.
 */
package com.gallarix.platform.common;

import java.util.List;

/**
 * 压缩监听器
 */
public interface ImageCompressListener {

    void onFinish(List<ImageCompress> file);

    default void onError(int index, String message) {
    }

    default void onProgress(int index, ImageCompress file) {
    }

}
