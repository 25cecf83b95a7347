/*
 * Text-change callback passing the changed view of type T with its text.
 */
package com.gallarix.platform.common;

/**
 * 文本监听
 */
public interface InputWatcher<T> {
    void afterTextChanged(T view, String s);
}
