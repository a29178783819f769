/*
 * Marks one character of the builder with a black bullet and a 30-pixel gap. The position is the
 * first occurrence of indicator in originalString, so that string's text must line up with the
 * builder's and must contain indicator.
 */
package com.quatevio.patients.app.labsselfserve.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;

public class StringManipulationUtils {

    public static SpannableStringBuilder applyBulletSpan(SpannableStringBuilder builder, String originalString, String indicator) {
        builder.setSpan(
                new BulletSpan(30, Color.BLACK), originalString.indexOf(indicator),
                originalString.indexOf(indicator) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;

    }
}
