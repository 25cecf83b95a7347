// Stands in for iFlytek MSC's com.iflytek.cloud.SpeechSynthesizer, which no registry serves and whose engine is
// native: nothing is voiced. Each text given to startSpeaking is kept in order (getSpokenTexts, the stand-in's own
// read-back for a run or test), and the init and speaking callbacks come on the main thread as from the SDK.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeechSynthesizer {
    private static final List<String> spoken = Collections.synchronizedList(new ArrayList<String>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable speaking;

    /** null until SpeechUtility.createUtility has been called, as in the SDK. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public static List<String> getSpokenTexts() {
        return spoken;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /** A new text stops the one being spoken, as in the SDK. Returns 0 (success). */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        spoken.add(text);
        speaking = new Runnable() {
            @Override
            public void run() {
                speaking = null;
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }
        };
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakBegin();
                }
            });
        }
        handler.post(speaking);
        return 0;
    }

    public void stopSpeaking() {
        if (speaking != null) {
            handler.removeCallbacks(speaking);
            speaking = null;
        }
    }
}
