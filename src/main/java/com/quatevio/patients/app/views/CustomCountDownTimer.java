package com.quatevio.patients.app.views;

import android.os.CountDownTimer;

/**
 * Counts down what is left of a period (for example the time a doctor has to answer) and reports
 * the time left with its share of the whole period.
 */
public class CustomCountDownTimer {

    public interface OnProgressUpdateListener {
        void onProgress(long millisUntilFinished, float progress);

        void onFinish();
    }

    private final CountDownTimer timer;
    private OnProgressUpdateListener listener;

    /** millisLeft of totalMillis remain; at or below 0 the timer finishes at once. */
    public CustomCountDownTimer(final long totalMillis, long millisLeft, long intervalMillis) {
        timer = new CountDownTimer(Math.max(millisLeft, 0), intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onProgress(millisUntilFinished, totalMillis > 0 ? (float) millisUntilFinished / totalMillis : 0f);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        this.listener = listener;
    }
}
