/*
 * A ContextWrapper around the given Context that adds only a TAG set to the class's simple name.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.content.ContextWrapper;

public class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();

    public AppSignatureHelper(Context base) {
        super(base);
    }

}
