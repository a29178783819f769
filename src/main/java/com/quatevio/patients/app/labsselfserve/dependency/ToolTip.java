package com.quatevio.patients.app.labsselfserve.dependency;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.quatevio.patients.R;
import com.github.florent37.viewtooltip.ViewTooltip;

public class ToolTip {

    /**
     * Shows tip beside textView through ViewTooltip. The colour literal must stay a valid #RRGGBB
     * string, or Color.parseColor throws IllegalArgumentException.
     */
    public static void showToolTip(final Activity activity, final View textView, final String tip) {

        // tip is wrapped in <b> tags before being passed on, so any markup already in tip sits
        // inside the bold tags.
        ViewTooltip.l(activity, textView).f(true, 5000L).i(30).g(true).h(Color.parseColor("#2f80ed")).q(activity.getResources().getColor(R.color.white)).n(ViewTooltip.Position.BOTTOM).c(ViewTooltip.ALIGN.CENTER).p("<b>" + tip + "</b>").o();
    }

}
