/*
 * Generic single-method callback that delivers one value of type T.
 */
package com.gallarix.platform.common;

public interface Callback<T> {

    void onCallback(T value);
}
