/*
 * Holds a LinearLayout root field and returns it unchanged from getRoot as the ViewBinding root
 * view.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogSmsReferBinding implements ViewBinding {
    private LinearLayout root;

    @Override
    public LinearLayout getRoot() {
        return root;
    }

}
