/*
 * Shows a tooltip with bold text below an anchor view using the ViewTooltip library. It uses a
 * fixed background and text colour, rounded corners and centre alignment, and it closes on tap or
 * after 5000 ms.
 */
package com.quatevio.patients.app.newflow.customview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.quatevio.patients.R;
import com.github.florent37.viewtooltip.ViewTooltip;

public class ToolTip {

    public static void show(Activity context, View popupView, String message) {
        ViewTooltip
                .on(context, popupView)
                .autoHide(true, 5000)
                .corner(30)
                .clickToHide(true)
                .color(Color.parseColor("#2f80ed"))
                .textColor(context.getResources().getColor(R.color.white))
                .position(ViewTooltip.Position.BOTTOM)// where the tooltip should be displayed
                .align(ViewTooltip.ALIGN.CENTER)
                .text("<b>"+message+"</b>").show();
    }
}
