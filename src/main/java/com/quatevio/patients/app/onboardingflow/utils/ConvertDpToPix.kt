/*
 * Converts dp to whole pixels, truncating: 10 dp at 480 dpi gives 10*480/160 = 30.
 */
package com.quatevio.patients.app.onboardingflow.utils

import android.content.Context
import android.util.DisplayMetrics

fun convertDpToPix(dp: Int,context: Context): Int {
    return (dp * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT)
}
