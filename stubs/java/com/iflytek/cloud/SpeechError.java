// Stands in for iFlytek MSC's com.iflytek.cloud.SpeechError.
package com.iflytek.cloud;

/**
 * Exception holding a numeric error code.
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
