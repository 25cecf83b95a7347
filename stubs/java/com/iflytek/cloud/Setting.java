// Stands in for iFlytek MSC's com.iflytek.cloud.Setting (the SDK's log switch), which no registry serves.
package com.iflytek.cloud;

public class Setting {
    private static boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
