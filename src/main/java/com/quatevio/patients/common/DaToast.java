/*
 * Its three static methods have empty bodies, so calling any of them shows nothing and has no
 * effect.
 */
package com.quatevio.patients.common;

import android.content.Context;

public class DaToast {
    public static void showToast(String message, Context context) {
    }

    public static void showLongToast(String message, Context context) {
    }

    public static void showMessage(String message) {
    }

}
