/*
 * Implements ViewBinding for the certificates payment view; getRoot returns the LinearLayout held
 * in rootView, and no child views are bound.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the view_certificates_payment.xml file
 */
public final class ViewCertificatesPaymentBinding implements ViewBinding {
    private LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
