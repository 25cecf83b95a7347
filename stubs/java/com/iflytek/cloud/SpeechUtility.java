// Stands in for iFlytek MSC's com.iflytek.cloud.SpeechUtility, which no registry serves: it holds the appid the app
// registers; SpeechSynthesizer.createSynthesizer gives nothing before it is created, as in the SDK.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /** params is "appid=...", the app's iFlytek appid. */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility(params);
        }
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
