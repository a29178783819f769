/*
 * Converts density-independent pixels to pixels, unrounded; for example, 16 dp at 480 dpi is 16 ×
 * 3 = 48 px.
 */
package com.quatevio.patients.app.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class UIHelpers {


    public static float dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }


}
