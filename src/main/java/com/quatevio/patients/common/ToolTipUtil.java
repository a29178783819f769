package com.quatevio.patients.common;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.florent37.viewtooltip.ViewTooltip;
import com.quatevio.patients.R;

/**
 * Shows the error and hint tooltips of the forms beside the view they are about.
 */
public class ToolTipUtil {

    private static final long DEFAULT_DURATION = 3000L;
    private static ToolTipUtil instance;

    private ToolTipUtil() {
    }

    public static synchronized ToolTipUtil getInstance() {
        if (instance == null) {
            instance = new ToolTipUtil();
        }
        return instance;
    }

    public void showToolTip(Context context, String message, View anchor, ViewTooltip.Position position) {
        show(context, message, anchor, position, R.color.mc_red, DEFAULT_DURATION);
    }

    public void showTooltip(Context context, String message, View anchor, ViewTooltip.Position position) {
        showToolTip(context, message, anchor, position);
    }

    public void showColoredToolTip(Context context, String message, View anchor, ViewTooltip.Position position,
                                   int colorRes, long durationMs) {
        show(context, message, anchor, position, colorRes, durationMs);
    }

    private void show(Context context, String message, View anchor, ViewTooltip.Position position, int colorRes, long durationMs) {
        if (context == null || anchor == null || message == null) {
            return;
        }
        try {
            ViewTooltip
                    .on(anchor)
                    .autoHide(true, durationMs)
                    .corner(30)
                    .color(ContextCompat.getColor(context, colorRes))
                    .textColor(ContextCompat.getColor(context, R.color.white))
                    .position(position)
                    .text(message)
                    .show();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
