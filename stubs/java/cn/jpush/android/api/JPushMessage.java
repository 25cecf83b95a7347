// Stands in for the JPush SDK's cn.jpush.android.api.JPushMessage: the result of an alias or tag operation.
package cn.jpush.android.api;

/**
 * Unlike the SDK's class, it carries no alias or tags.
 */
public class JPushMessage {
    private final int sequence;
    private final int errorCode;

    public JPushMessage(int sequence, int errorCode) {
        this.sequence = sequence;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    /** 0 on success. */
    public int getErrorCode() {
        return errorCode;
    }
}
