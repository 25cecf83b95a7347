// Stands in for the SenseTime SenseID interactive liveness SDK's settings class
// (com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi), which no registry serves.
package com.sensetime.senseid.sdk.liveness.interactive;

public class InteractiveLivenessApi {
    private static long detectTimeout = 10000;
    private static boolean browOcclusion;

    public static void setDetectTimeout(long timeout) {
        detectTimeout = timeout;
    }

    public static void setBrowOcclusion(boolean enable) {
        browOcclusion = enable;
    }
}
