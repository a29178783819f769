/*
 * Static precondition checks that return the checked value or throw: a null reference gives
 * NullPointerException, a null or empty string IllegalArgumentException, and a false condition
 * IllegalStateException.
 */
package com.coloros.ocs.base.a;

import android.text.TextUtils;

public final class c {
    public static <T> T a(T reference, Object errorMessage) {
        if (reference != null) {
            return reference;
        }
        // String.valueOf turns a null message into the text "null".
        throw new NullPointerException(String.valueOf(errorMessage));
    }

    public static String b(String string) {
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        throw new IllegalArgumentException("Given String is empty or null");
    }

    public static void c(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
