/*
 * Implements ViewBinding with a LinearLayout root; getRoot returns the rootView field, typed so
 * callers need no cast.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MedsSubscriptionPeriodsSpinnerAdapterItemViewBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
