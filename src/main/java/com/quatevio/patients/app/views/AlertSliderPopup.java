package com.quatevio.patients.app.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Asks for a number on a slider, such as a weight in kg between 30 and 200 by steps of 1, and
 * gives back the chosen value with its unit. In "height" mode the slider runs in inches from
 * 3 ft to 7 ft 11 in and gives back feet and inches, e.g. 5'7".
 */
public class AlertSliderPopup {

    public interface HeightPopupInterface {
        void valueEntered(String value);
    }

    private static final int HEIGHT_MIN_INCHES = 36;
    private static final int HEIGHT_MAX_INCHES = 95;

    private final Activity activity;
    private final String title;
    private final String unit;
    private final boolean heightMode;
    private final double lowerLimit;
    private final double step;
    private final int stepCount;
    private final HeightPopupInterface listener;

    public AlertSliderPopup(Activity activity, String title, String mode, HeightPopupInterface listener) {
        this(activity, title, "", (double) HEIGHT_MIN_INCHES, (double) HEIGHT_MAX_INCHES, 1.0, listener, true);
    }

    public AlertSliderPopup(Activity activity, String title, String unit, Double lowerLimit, Double upperLimit, Double step,
                            HeightPopupInterface listener) {
        this(activity, title, unit, lowerLimit, upperLimit, step, listener, false);
    }

    private AlertSliderPopup(Activity activity, String title, String unit, double lowerLimit, double upperLimit, double step,
                             HeightPopupInterface listener, boolean heightMode) {
        this.activity = activity;
        this.title = title;
        this.unit = unit;
        this.heightMode = heightMode;
        this.lowerLimit = lowerLimit;
        this.step = step > 0 ? step : 1;
        this.stepCount = (int) Math.max(0, Math.floor((upperLimit - lowerLimit) / this.step));
        this.listener = listener;
    }

    private String valueAt(int progress) {
        double value = lowerLimit + progress * step;
        if (heightMode) {
            int inches = (int) value;
            return inches / 12 + "'" + inches % 12 + "\"";
        }
        String number = new DecimalFormat("0.##").format(value);
        return unit == null || unit.isEmpty() ? number : number + " " + unit;
    }

    public void show() {
        final TextView valueText = new TextView(activity);
        final SeekBar slider = new SeekBar(activity);
        slider.setMax(stepCount);
        slider.setProgress(stepCount / 2);
        valueText.setText(valueAt(slider.getProgress()));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueText.setText(valueAt(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(valueText);
        content.addView(slider);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.valueEntered(valueAt(slider.getProgress())))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
