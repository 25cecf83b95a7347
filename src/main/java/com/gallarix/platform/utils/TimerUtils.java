/*
 * Runs one-second countdowns on Android's CountDownTimer, mainly for a one-minute wait before a
 * verification code can be requested again. A single static timer field holds the latest countdown
 * so cancelCountdown can stop it. The verify-code helpers save the start time in per-user
 * preferences, keyed by the activity's class name, so a reopened screen resumes the remaining time
 * instead of restarting.
 */
package com.gallarix.platform.utils;

import android.app.Activity;
import android.os.CountDownTimer;

/**
 * @describe 计时器工具
 */

public class TimerUtils {
    public static final long MIN_MILLIS = 60 * 1000;
    public static final long MIN_MILLIS_2 = 60 * 1000 * 2;
    private static CountDownTimer timer;
    /**
     * 重新获取验证码倒计时
     *
     * @param context 当前页面
     */
    public static void verifyCodeCountdown(Activity context, long millis, CountdownListener countdownListener) {
        if (context != null) {
            // Only a full one-minute run records a start time; resumed runs pass a smaller value
            // and keep the original timestamp.
            if (millis==MIN_MILLIS){
                SharedPreferencesUtils.putLong(context,context.getClass().getSimpleName()+"_"+"verifyCodeCountdown",System.currentTimeMillis());
            }
            countdown(millis, new CountdownListener() {
                @Override
                public void onProgress(long second) {
                    // Callbacks stop once the activity is finishing, but the timer itself keeps
                    // running until cancelCountdown.
                    if (countdownListener !=null &&!context.isFinishing()){
                        countdownListener.onProgress(second);
                    }
                }

                @Override
                public void onFinish() {
                    if (countdownListener !=null &&!context.isFinishing()){
                        countdownListener.onFinish();
                    }
                }
            });
        }
    }

    public static void verifyCodeCountdown(Activity activity, CountdownListener countdownListener) {
        if (activity!=null){
            // The remaining time is one minute minus the time since the saved start. A start 20 s
            // ago gives 60000 - 20000 = 40000 ms. With no saved start lastTime is 0, the result is
            // negative, and countdown calls onFinish at once.
            long lastTime=SharedPreferencesUtils.getLong(activity,activity.getClass().getSimpleName()+"_"+"verifyCodeCountdown",0);
            long temp=(System.currentTimeMillis()-lastTime);
            verifyCodeCountdown(activity,MIN_MILLIS-temp,countdownListener);
        }
    }

    /**
     * 取消计时
     */
    public static void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 计时器
     *
     * @param millis
     */
    public static void countdown(final long millis, final CountdownListener countdownListener) {
        // Zero or negative durations finish synchronously without creating a timer, and the shared
        // timer reference stays as it was.
        if (millis <= 0) {
            if (countdownListener != null) {
                countdownListener.onFinish();
            }
        } else {
            // Replaces the shared reference without cancelling an earlier timer, so
            // cancelCountdown only reaches the newest one.
            timer = new CountDownTimer(millis, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (countdownListener != null) {
                        // Whole seconds by integer division: 59400 ms left reports 59.
                        countdownListener.onProgress(millisUntilFinished / 1000);
                    }
                }

                public void onFinish() {
                    if (countdownListener != null) {
                        countdownListener.onFinish();
                    }
                }
            }.start();
        }
    }

    public interface CountdownListener {
        void onProgress(long second);

        void onFinish();
    }
}
