/*
 * Exposes a RelativeLayout through the ViewBinding contract: getRoot returns whatever rootView
 * holds, and the class has no other fields.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySearchCityBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
