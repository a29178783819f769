/*
 * Shows a blue tooltip centred below a given view through ViewTooltip, with bold white text,
 * hiding on tap or after a delay.
 */
package com.quatevio.patients.app.labsselfserve.dependency;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.quatevio.patients.R;
import com.github.florent37.viewtooltip.ViewTooltip;

public class ToolTip {

    public static void showToolTip(final Activity activity, final View textView, final String tip) {

        // 5000L is the auto-hide delay in milliseconds, and the tip is wrapped in bold tags before
        // display.
        ViewTooltip.on(activity, textView).autoHide(true, 5000L).corner(30).clickToHide(true).color(Color.parseColor("#2f80ed")).textColor(activity.getResources().getColor(R.color.white)).position(ViewTooltip.Position.BOTTOM).align(ViewTooltip.ALIGN.CENTER).text("<b>" + tip + "</b>").show();
    }

}
