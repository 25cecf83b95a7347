/*
 * Callback that receives the compressed images' paths once a batch finishes.
 */
package com.gallarix.platform.common;

import java.util.List;

/**
 * 压缩完成监听
 */
public interface CompressListener {

    void onFinish(List<CompressResult> results);
}
