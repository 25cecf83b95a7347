/*
 * Speaks text aloud through one shared instance that prefers an iFlytek SpeechSynthesizer and
 * otherwise uses the Android TextToSpeech held in DeviceUtils.textToSpeech. init creates the
 * iFlytek engine only when DeviceUtils has no engine, and its parameters are applied from the init
 * callback. speakText rewrites the text before passing it to whichever engine exists, and stop
 * halts both.
 */
package com.gallarix.platform.utils;

import android.content.Context;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.arms.utils.LogUtils;

/**
 * @describe 语音播报工具
 */

public class SpeechUtils {
    private SpeechSynthesizer textToSpeech;
    private static SpeechUtils singleton;
    /**
     * Double-checked lazy creation; the private constructor makes this the only way to get an
     * instance.
     */
    public static SpeechUtils getInstance(){
        if (singleton==null){
            synchronized (SpeechUtils.class){
                if (singleton==null){
                    singleton=new SpeechUtils();
                }
            }
        }
        return singleton;
    }
    public void init(Context context){
        if (context!=null){
            // When DeviceUtils already holds an Android engine, no iFlytek engine is created and
            // only the pitch is reset to 1.0, the normal pitch. textToSpeech then stays null and
            // speakText uses the Android engine.
            if (DeviceUtils.textToSpeech==null){
                textToSpeech = SpeechSynthesizer.createSynthesizer(context.getApplicationContext(), new InitListener() {
                    @Override
                    public void onInit(int code) {
                        LogUtils.debugInfo("讯飞初始化:"+code);
                        // Parameters are set only after the engine reports its init code. The code
                        // is only logged, so parameters are applied whatever the result.
                        initParam();
                    }
                });
            }else {
                DeviceUtils.textToSpeech.setPitch(1f);
            }
        }
    }
    private SpeechUtils() {
    }
    private void initParam() {
        textToSpeech.setParameter("params", null);
        textToSpeech.setParameter("engine_type", "cloud");
        textToSpeech.setParameter("tts_data_notify", "1");
        textToSpeech.setParameter("voice_name", "xiaoyan");
        textToSpeech.setParameter("speed", "50");
        textToSpeech.setParameter("pitch", "50");
        textToSpeech.setParameter("volume", "50");
        textToSpeech.setParameter("stream_type", "3");
        textToSpeech.setParameter("request_audio_focus", "true");
        textToSpeech.setParameter("audio_format", "pcm");
        // Sets the audio path parameter to msc/tts.pcm under the external storage root.
        textToSpeech.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+ "/msc/tts.pcm");
    }
    public void speakText(String text){
        if (!TextUtils.isEmpty(text)){
            text=textTans(text);
            if (textToSpeech!=null){
                textToSpeech.startSpeaking(text,null);
            }else if (DeviceUtils.textToSpeech!=null){
                // QUEUE_FLUSH drops anything still queued, so a new announcement cuts off the
                // previous one.
                DeviceUtils.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }
    /**
     * text转化一下再播报：还车替换为环车，
     * 每个数字前加空格，使数字逐个播报
     */
    private String textTans(String text){
        // Example: A12 becomes A 1 2, so each digit is read on its own rather than as one number.
        // Empty input returns an empty string.
        StringBuilder textTobeSpeak=new StringBuilder();
        if (!TextUtils.isEmpty(text)){
            text=text.replaceAll("还车","环车");
            for (int i = 0; i < text.length(); i++) {
                char word=text.charAt(i);
                if (word>='0'&&word<='9'){
                    textTobeSpeak.append(" ");
                }
                textTobeSpeak.append(word);
            }
        }
        return textTobeSpeak.toString();
    }
    public void stop(){
        if (textToSpeech!=null){
            textToSpeech.stopSpeaking();
        }
        if (DeviceUtils.textToSpeech!=null){
            DeviceUtils.textToSpeech.stop();
        }
    }
}
